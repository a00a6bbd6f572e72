/*
 * Shows a key/gold popup whose text switches to a not-enough-gold message when started with
 * gold_popup 0. Its confirm button passes that same value to ChargeGoldFreeActivity and closes the
 * popup.
 */
package com.day.firstkiss.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.day.firstkiss.BaseActivity;
import com.day.firstkiss.R;

public class KeyPopupActivity extends BaseActivity {
	
	private int mGoldPopup = 0;
	
	private TextView textMent1, textMent2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_key_popup);
		
		// A missing extra defaults to 1, so the layout's own text stays unless a caller passes 0,
		// as SpecialDateActivity does when gold is short.
		mGoldPopup = getIntent().getIntExtra("gold_popup", 1);
		
		textMent1 = (TextView) findViewById(R.id.text_ment1);
		textMent2 = (TextView) findViewById(R.id.text_ment2);
		
		if(mGoldPopup == 0) {
			// 골드가 부족한 경우
			textMent1.setText("골드가 부족합니다.");
			textMent2.setText("필요한 골드: 20G");
			
		}
		
		Button btnKeyIden = (Button) findViewById(R.id.btn_key_iden);
		btnKeyIden.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, ChargeGoldFreeActivity.class);
				it.putExtra("type", mGoldPopup);
				startActivity(it);
				finish();
			}
		});
	}
}
