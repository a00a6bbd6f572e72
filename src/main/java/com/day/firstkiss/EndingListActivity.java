/*
 * Lists endings in a grid filled by EndingAdapter. Tapping an ending replays it in PlayActivity
 * once it is unlocked, or offers to unlock it for gold. Either way, the player must first have
 * seen at least one of endings 0 to 4. The tapped position is kept in mEndingNumber, which the
 * onAlertDialog override reads to pay, unlock and start playback.
 */
package com.day.firstkiss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.day.firstkiss.adapter.EndingAdapter;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.Strings;

public class EndingListActivity extends BaseActivity {

	/**
	 * Grid position of the last tap; it is used as the ending key in onAlertDialog.
	 */
	private int mEndingNumber = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ending_list);
		
		EndingAdapter endingAdapter = new EndingAdapter(mContext);
		
		GridView mGridView = (GridView) findViewById(R.id.grid_view);
		mGridView.setOnItemClickListener(onListClick);
		mGridView.setAdapter(endingAdapter);
		
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		onGoldKey();
	}
	
	AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mEndingNumber = position;
			
			boolean endingOpen = false;
			
			// Only keys 0 to 4 are checked; any one of them seen opens access to every ending.
			for(int i=0;i<5;i++){
				if(Preferences.getEndingData(mContext, i+"")){
					endingOpen = true;
				}
			}
			

			if(!endingOpen){
				alertMesDialog("스토리를 완료하고 1가지 엔딩을 보면,모든 엔딩을 열 수 있습니다.");
			} else {	
				if(Preferences.getEndingData(mContext, position+"")){
					Intent it = new Intent(mContext, PlayActivity.class);
					it.putExtra("endingNumber", mEndingNumber);
					it.putExtra("endingResult", 0);
					startActivity(it);
					finish();
				} else {
					int gold = Preferences.getGold(mContext);
					
					// With too little gold a warning dialog is shown; otherwise the player is
					// asked to confirm the ENDING_OPEN_GOLD price.
					if(gold < Strings.ENDING_OPEN_GOLD){
						String mes = getResources().getString(R.string.gold_minus);
						alertGoldDialog(mes);
					} else { 
						mContext.getResources().getStringArray(R.array.charcter_name);
						
						String charcterInfo = "당신의 엔딩과 다른 새로운 스토리가 담긴 엔딩을 보시겠습니까? ("+Strings.ENDING_OPEN_GOLD+"G)";
						
						alertDialog(charcterInfo);
					}
				}
			}
		}
	};
	
	@Override
	public void onAlertDialog() {
		// The ending is marked seen before the gold is deducted; both paths to PlayActivity send
		// endingResult 0.
		Preferences.setEndingData(mContext, mEndingNumber+"", true);
		Preferences.setMinusGold(mContext, Strings.ENDING_OPEN_GOLD);
		Intent it = new Intent(mContext, PlayActivity.class);
		it.putExtra("endingNumber", mEndingNumber);
		it.putExtra("endingResult", 0);
		startActivity(it);
		finish();
	}
}
