/*
 * Stage map where a StageView lists slots in blocks of six: the sixth slot of each block is a
 * special-day story, the other five are normal stories. Slots below the stored stage-open count
 * can be opened, and a normal story costs one energy key on first entry. onResume refreshes the
 * puzzle gauge, shows a middle ad after certain stories and may start a prequel share event when a
 * prequel story returns.
 */
package com.day.firstkiss;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvelio.adlibrary.utils.LibStartCPMAdview;
import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.PreferencesData;
import com.day.firstkiss.layout.KeyPopupActivity;
import com.day.firstkiss.layout.PrequleKasEventActivity;
import com.day.firstkiss.layout.SpecialDateActivity;
import com.day.firstkiss.listener.StageViewListener;
import com.day.firstkiss.view.StageView;

public class StageActivity extends BaseActivity {
    
    private StageView mStageView;
    private ImageView imgPuzzlePersent;
    private boolean mPrequleEvent=false;
    private int mStageIndex=0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage);
        imgPuzzlePersent = (ImageView) findViewById(R.id.img_puzzle_persent);

        mStageView = (StageView) findViewById(R.id.surfaceView);
        mStageView.setListener(new StageViewListener() {
            @Override
            public void onStageViewCreated() {
                try {
                	// When the open count is a multiple of six, including 0, it is raised by one
                	// and saved before positioning the view; 6 becomes 7, so slot 6 after the
                	// special slot 5 opens too.
                	int special = Preferences.getStageOpen(mContext)/6;
                	int stageOpenNum = Preferences.getStageOpen(mContext);
                	if(special*6 == Preferences.getStageOpen(mContext)){
                		stageOpenNum++;
                		Preferences.setStageOpen(mContext, stageOpenNum);
                	}
                	
                	mStageView.setStagePosition(stageOpenNum);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onButtonClick(int position) {
            	if(Preferences.getStageOpen(mContext) > position){
            		// Slot to story mapping: block = position/6 and the block's special slot is
            		// block*6+5. Position 11 is special for block 1; position 8 is normal story
            		// 8-1 = 7, so story numbers skip the special slots.
            		int minusPosition = position/6;
            		
            		// 6칸마다 마지막 칸은 스페셜 스토리
            		int specialPosition = minusPosition*6+5; 
                	if(position == specialPosition){
                		Log.d("AA", "스페셜 스토리");
                		onSpecialStageNext(position);
                	}
                	else {
                		Log.d("AA", "일반 스토리");
                		onStageNext(position-minusPosition);
                	}
            	}
            	else {
            		Toast.makeText(mContext, "스토리는 날짜별로 순서대로 진행해주세요.", Toast.LENGTH_SHORT).show();
            	}
            }
        });
        
        onGoldKey();
		
    }
    
    /**
     * The special stage number is the block index; an opened special day replays in PlayActivity,
     * otherwise SpecialDateActivity is shown.
     */
    public void onSpecialStageNext(int position){
    	int stageNumber = position/6;
    	if(Preferences.getSpecialDayOpen(mContext, stageNumber+"")){
    		Intent it = new Intent(mContext, PlayActivity.class);
    		it.putExtra("specialDate", true);
    		it.putExtra("stageNumber", stageNumber);
    		startActivity(it);
    	}
    	else{
    		Intent it = new Intent(mContext, SpecialDateActivity.class);
    		it.putExtra("stageNumber", stageNumber);
    		startActivity(it);
    	}
    }
    /**
     * position is the story number, not the slot; it is kept in mStageIndex for onResume.
     */
    public void onStageNext(int position){
    	Intent it; 
    	
    	mStageIndex = position;
    	// The first visit spends one energy and marks the story unlocked for good; with no energy
    	// the key popup opens and no story starts.
    	if(!Preferences.getStageOpenkey(mContext, position+"")){
        	int energyKey = Preferences.getEnergy(mContext);
        	if(energyKey>0){
	        	Preferences.setStageOpenkey(mContext, position+"", true);
	        	Preferences.setMinusEnergy(mContext);
        	}
        	else{
        		it = new Intent(mContext, KeyPopupActivity.class);
        		startActivity(it);
        		return;
        	}
    	}
    	
    	// Stories 3–6, the prequel stories 15/17/19/21 and story 29 go to character choice with
    	// type 0, 1 and 2; all others open the intro.
    	if(position>2 && position<7){
    		it = new Intent(mContext, CharcterChoiceActivity.class);
    		it.putExtra("type", 0);
    	}
    	else if(position==15 || position==17 || position==19 || position == 21){
        	mPrequleEvent = true;
    		it = new Intent(mContext, CharcterChoiceActivity.class);
    		it.putExtra("type", 1);
    	}
    	else if(position==29){
    		it = new Intent(mContext, CharcterChoiceActivity.class);
    		it.putExtra("type", 2);
    	}
    	else{
    		it = new Intent(mContext, StoryIntroActivity.class);
    	}
    	it.putExtra("stageNumber", position);
    	startActivity(it);
    	
    }

	@Override
	public void onResume(){
		super.onResume();
		// The gauge image is indexed by the count of obtained pieces, 0 to 9, so
		// IMG_PUZZLE_PERSENT needs ten entries; a cleared ending always shows the full gauge.
		int puzzle = 0;
		for(int i = 0;i<9;i++){
			if(Preferences.getPuzzleData(mContext, i+""))
				puzzle++;
		}
		if(PreferencesData.getEndingClear(mContext)){
			imgPuzzlePersent.setBackgroundResource(R.drawable.btn_puzzle_gauge100);
		}
		else{
			imgPuzzlePersent.setBackgroundResource(Datas.IMG_PUZZLE_PERSENT[puzzle]);
		}
		
		onBGM(R.raw.main_bgm, true);
		
		// Stories 6, 11, 16 and so on up to 36 trigger the middle ad once each, tracked per index
		// by the MiddleAd flag.
		switch(mStageIndex+1){
			case 7:
			case 12:
			case 17:
			case 22:
			case 27:
			case 32:
			case 37:
				if(!Preferences.getMiddleAd(mContext, mStageIndex)){
					LibStartCPMAdview.startMiddleAdview(this, false);
					Preferences.setMiddleAd(mContext, mStageIndex, true);
				}
				break;
		}
		
		// Only after a prequel story: its stored prequel number, if not -1, starts the share event
		// unless that prequel's reward was already claimed.
		if(mPrequleEvent){
			if(mStageIndex+1==16 || mStageIndex+1==18 || mStageIndex+1==20 || mStageIndex+1==22){
				final int prequleNumber = PreferencesData.getPrequleStage(mContext, mStageIndex+"");
				if(prequleNumber!=-1){
					if(!Preferences.getKasPrequle(mContext, prequleNumber+"")){
						mPrequleEvent = false;
						Intent it = new Intent(mContext, PrequleKasEventActivity.class);
						it.putExtra("mPrequleNumber", prequleNumber);
						startActivity(it);
					}
				}
			}
		}

		
	}

}
