/*
 * Asks whether to enter the special-date stage given by the stageNumber extra; declining closes
 * the popup. Accepting starts PlayActivity in special-date mode, directly if the stage was opened
 * before, or else after paying Strings.SPECAIL_DAY_GOLD, which also records the stage as opened so
 * later entries are free. Without enough gold it opens KeyPopupActivity in its not-enough-gold
 * mode and stays open.
 */
package com.day.firstkiss.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.day.firstkiss.BaseActivity;
import com.day.firstkiss.PlayActivity;
import com.day.firstkiss.R;
import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.Strings;

public class SpecialDateActivity extends BaseActivity {
	
	private int mStageNumber = 0;
	
	private ImageView imgSpecial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_special_date);
		
		onSoundPool(Datas.SOUND_POOL[13]);
		
		mStageNumber = getIntent().getIntExtra("stageNumber", 0);
		
		imgSpecial = (ImageView) findViewById(R.id.img_special);
		// stageNumber indexes the popup image array directly and defaults to 0 when the extra is
		// missing.
		imgSpecial.setBackgroundResource(Datas.IMG_SPECIAL_DATE_POPUP[mStageNumber]);
		
		
		Button btnX = (Button) findViewById(R.id.btn_x);
		Button btnO = (Button) findViewById(R.id.btn_o);
		
		btnX.setOnClickListener(onClick);
		btnO.setOnClickListener(onClick);
	}
	
	View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btn_x) {
				finish();
				
			} else if(v.getId() == R.id.btn_o) {
				
				Log.d("AA", "A_mStageNumber:"+mStageNumber);
				
				if(Preferences.getSpecialDayOpen(mContext, mStageNumber+"")) {
					// 열었던 스테이지 라면
					Intent it = new Intent(mContext, PlayActivity.class);
					it.putExtra("specialDate", true);
					it.putExtra("stageNumber", mStageNumber);
					startActivity(it);
					finish();
					
				} else {
					// 열지 않았던 스테이지 이면 골드 소비
					
					int gold = Preferences.getGold(mContext);
					// Strict less-than, so holding exactly the cost is enough and leaves zero gold
					// after the deduction.
					if(gold < Strings.SPECAIL_DAY_GOLD) {
						Intent it = new Intent(mContext, KeyPopupActivity.class);
						it.putExtra("gold_popup", 0);
						// No finish here, so this popup is still underneath when the gold popup
						// closes.
						startActivity(it);
					} else {
						Log.d("AA", "B_mStageNumber:"+mStageNumber);
						
						Preferences.setSpecialDayOpen(mContext, mStageNumber+"", true);
						Preferences.setMinusGold(mContext, Strings.SPECAIL_DAY_GOLD);
						Intent it = new Intent(mContext, PlayActivity.class);
						it.putExtra("specialDate", true);
						it.putExtra("stageNumber", mStageNumber);
						startActivity(it);
						finish();
					}
				}
			}
		}
	};
	
}
