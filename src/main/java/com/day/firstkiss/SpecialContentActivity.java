/*
 * Shows the special illustrations as a grid of buttons. Each btn_specialN button is tied by its
 * tag to a special number and shows its illustration once Preferences reports it seen. A click
 * opens SpecialActivity with that number as the "mSpecialNumber" extra, or tells the player how to
 * unlock it.
 */
package com.day.firstkiss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;

/**
 * 추가 컨텐츠: 스페셜 데이트 일러스트 모음. 데이트에서 본 일러스트만 열리고, 누르면 SpecialActivity로 크게 본다.
 */
public class SpecialContentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_content);

		// btn_special1..8 get tags 0..7, the special number.
		for(int i=0;i<Datas.IMG_SPECIAL_LIST.length;i++){
			// The button is looked up by name, so the layout must hold one btn_specialN id for
			// every entry of Datas.IMG_SPECIAL_LIST.
			final int btnResID = getResources().getIdentifier("btn_special"+(i+1), "id", getPackageName());
			Button btnSpecial = (Button) findViewById(btnResID);
			btnSpecial.setTag(Integer.valueOf(i));
			btnSpecial.setOnClickListener(onClick);
			// 아직 보지 않은 일러스트는 레이아웃의 잠금 모양 그대로 둔다.
			if(Preferences.getSpecialIllustration(mContext, i+"")){
				btnSpecial.setBackgroundResource(Datas.IMG_SPECIAL_LIST[i]);
				btnSpecial.setText("");
			}
		}

		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	View.OnClickListener onClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// This is the tag set in onCreate; for example btn_special3 carries 2. Preferences is
			// read again here, so the check reflects the state at click time.
			int specialNumber = (Integer) v.getTag();
			if(Preferences.getSpecialIllustration(mContext, specialNumber+"")){
				Intent it = new Intent(mContext, SpecialActivity.class);
				it.putExtra("mSpecialNumber", specialNumber);
				startActivity(it);
			}
			else{
				alertMesDialog("스페셜 데이트를 보면 일러스트가 열립니다.");
			}
		}
	};
}
