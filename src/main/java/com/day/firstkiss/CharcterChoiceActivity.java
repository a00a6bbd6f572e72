/*
 * Shows a chooser of character cards whose meaning depends on the "type" extra: 0 picks a
 * character to scout, 1 picks a character's prequel, and any other value offers two cards for a
 * fight choice. onCreate wires the cards and restores earlier picks from PreferencesData. If this
 * stage already has a recorded choice, it jumps straight to onIntent. For types 0 and 1, a card
 * tap in onClick opens a detail panel whose buttons go to onClickDetail; confirming there stores
 * the pick, adds score and calls onIntent, which hands type, stage and mChoiceIndex to
 * StoryIntroActivity and closes this screen. mChoiceIndex is the state shared by these steps.
 */
package com.day.firstkiss;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.PreferencesData;
import com.day.firstkiss.db.Strings;

import java.util.ArrayList;

public class CharcterChoiceActivity extends BaseActivity {

	private LinearLayout layoutCharcterDetail;
	private RelativeLayout layoutPrequle;
	
	/**
	 * Holds the cards from btn_list1 to btn_list4 in order; each card's tag is its index in this
	 * list, and onClick reads it back.
	 */
	private ArrayList<ImageButton> arBtnList = new ArrayList<ImageButton>();

	private RelativeLayout layoutDetailBox;
	private RelativeLayout layoutTitle;

	private Button btnCancel;
	private Button btnStoryNext;
	private Button btnPrequleCancel;
	private Button btnPrequleStoryNext;
	private ImageView imgPrequle;
	private TextView textCharcterTitle;
	private TextView textCharcterEx;

	private TextView textName;
	private TextView textMes;

	/**
	 * 0 means scout, 1 means prequel, and any other value means fight; it is read from the intent
	 * and sent on unchanged by onIntent.
	 */
	private int mType = 0;
	private int mChoiceIndex = 0;
	private int mStageNumber = 0;
	
	/**
	 * The two characters offered in fight mode, shown on cards 0 and 1; both stay 0 unless
	 * onCreate's fight branch sets them.
	 */
	private int mCharcterResponsibility = 0;
	private int mBGResponsibility = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charcter_choice);

		layoutCharcterDetail = (LinearLayout) findViewById(R.id.layout_charcter_detail);
		layoutPrequle = (RelativeLayout) findViewById(R.id.layout_prequle);
		layoutDetailBox = (RelativeLayout) findViewById(R.id.layout_detail_box);
		layoutTitle  = (RelativeLayout)findViewById(R.id.layout_title);
		imgPrequle = (ImageView) findViewById(R.id.img_prequle);
		
		textCharcterTitle = (TextView)findViewById(R.id.text_charcter_title);
		textCharcterEx  = (TextView)findViewById(R.id.text_charcter_ex);

		textName = (TextView) findViewById(R.id.text_charcter_name);
		textMes = (TextView) findViewById(R.id.text_charcter_mes);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnStoryNext = (Button) findViewById(R.id.btn_story_next);

		btnPrequleCancel = (Button) findViewById(R.id.btn_prequle_cancel);
		btnPrequleStoryNext = (Button) findViewById(R.id.btn_prequle_story_next);
		btnCancel.setOnClickListener(onClickDetail);
		btnStoryNext.setOnClickListener(onClickDetail);

		btnPrequleCancel.setOnClickListener(onClickDetail);
		btnPrequleStoryNext.setOnClickListener(onClickDetail);

		mStageNumber  = getIntent().getIntExtra("stageNumber",0);
		mType = getIntent().getIntExtra("type", 0);
		
		// Resolves the card ids by name, so the layout must define all four; card i gets tag i-1,
		// for example btn_list3 gets tag 2.
		for(int i=1;i<5;i++){
			String btnID = "btn_list"+i;
			int btnResID = getResources().getIdentifier(btnID, "id", getPackageName());
			ImageButton btnList = (ImageButton) findViewById(btnResID);
			btnList.setTag(i-1);
			btnList.setOnClickListener(onClick);
			arBtnList.add(btnList);
		}
		
		// The appearance is staggered in 200 ms steps; cards 2 and 3 are animated only in types 0
		// and 1 and are hidden in fight mode.
		animationScaleIn(arBtnList.get(0), 400);
		animationScaleIn(arBtnList.get(1), 600);
		
		if(mType==0) {
			animationScaleIn(arBtnList.get(2), 800);
			animationScaleIn(arBtnList.get(3), 1000);
			for(int i=0;i<4;i++){
				if(PreferencesData.getCharcterScout(mContext, i+"")) arBtnList.get(i).setImageResource(R.drawable.btn_11);
			}
			
			// The index stored for this stage is restored first, so that a skip through onIntent
			// carries the character picked earlier.
			mChoiceIndex = PreferencesData.getCharcterScoutStage(mContext, mStageNumber+"");
			if(PreferencesData.getCharcterScout(mContext, mChoiceIndex+"")){
				onIntent();
			}
		} else if(mType ==1) {
			textCharcterTitle.setText("과거 훔쳐보기");
			textCharcterEx.setText("과거로 돌아가 남자 주인공들에게 숨겨진 비밀을 엿볼 수 있습니다.\n과거가 궁금한 주인공을 선택해 보세요.");
			
			animationScaleIn(arBtnList.get(2), 800);
			animationScaleIn(arBtnList.get(3), 1000);
			for(int i=0;i<4;i++){
				arBtnList.get(i).setBackgroundResource(Datas.IMG_PREQULE_CARD[i]);
				if(PreferencesData.getPrequleNumber(mContext, i+"")) arBtnList.get(i).setImageResource(R.drawable.btn_prequel5);	
			}			
			mChoiceIndex = PreferencesData.getPrequleStage(mContext, mStageNumber+"");
			if(PreferencesData.getPrequleNumber(mContext, mChoiceIndex+"")){
				onIntent();
			}
		} else { //싸우기 캐릭터 선택하기
			arBtnList.get(2).setVisibility(View.GONE);
			arBtnList.get(3).setVisibility(View.GONE);
			
			// Takes the first of indexes 0 to 3 with a sketch flag, and stays at 0 when none is
			// set.
			for(int i=0;i<4;i++){
				if(PreferencesData.getCharcterSketch(mContext,i+"")){
					mCharcterResponsibility = i;
					break;
				}
			}		

			mBGResponsibility = PreferencesData.getWorkBgCharcter(mContext);
			
			arBtnList.get(0).setBackgroundResource(Datas.IMG_CHARCTER_POPUP[mCharcterResponsibility]);
			arBtnList.get(1).setBackgroundResource(Datas.IMG_CHARCTER_POPUP[mBGResponsibility]);
			
			textCharcterTitle.setText("싸운사람 달래주기");
			textCharcterEx.setText("마음의 상처를 받은 팀원들과 대화를 해야 합니다. 둘 중의 한명을 선택하여,바로 따라가서 대화를 할 수 있습니다.");
			textCharcterEx.setTextSize(13);
			
			// mChoiceIndex is never set in this branch, so a skip here always sends charcterNum 0
			// to the story.
			if(PreferencesData.getCharcterChoice(mContext)!=-1){
				onIntent();
			}
		}
	}
	
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onSoundPool(Datas.SOUND_POOL[1]);
			// The tag was stored as an Integer, so this cast unboxes it into the card index.
			mChoiceIndex = (int) v.getTag();

			if (mType == 0) {
				onSoundPool(Datas.SOUND_POOL[13]);
				layoutCharcterDetail.setVisibility(View.VISIBLE);
				layoutDetailBox.setBackgroundResource(Datas.IMG_CHARCTER_DETAIL_BOX[mChoiceIndex]);
				
				String[] arCharcterProfileName = getResources().getStringArray(
						R.array.charcter_profile_name);
				textName.setText(arCharcterProfileName[mChoiceIndex]);
				
				String[] arCharcterProfileEx = getResources().getStringArray(
						R.array.charcter_profile_ex);
				textMes.setText(arCharcterProfileEx[mChoiceIndex]);
				
				// The confirm button appears only for a character not yet scouted, so a scouted
				// card can be viewed but not picked again.
				if (!PreferencesData.getCharcterScout(mContext,
						mChoiceIndex + "")) {
					btnStoryNext.setVisibility(View.VISIBLE);
				} else {
					btnStoryNext.setVisibility(View.GONE);
				}
			} else if (mType == 1) {
				onSoundPool(Datas.SOUND_POOL[13]);
				layoutPrequle.setVisibility(View.VISIBLE);
				imgPrequle.setBackgroundResource(Datas.IMG_PREQULE_DETAILE[mChoiceIndex]);

				if (!PreferencesData.getPrequleNumber(mContext, mChoiceIndex+ "")) {
					btnPrequleStoryNext.setVisibility(View.VISIBLE);
				} else {
					btnPrequleStoryNext.setVisibility(View.GONE);
				}
			} else {
				// Card 0 picks mCharcterResponsibility and card 1 picks mBGResponsibility, and the
				// other one is locked out. The score goes to the picked character, yet onIntent
				// sends the card position (0 or 1), not that character index.
				int index = 0;
				if(mChoiceIndex==0){
					index = mCharcterResponsibility;
					PreferencesData.setCharcterChoiceFail(mContext, mBGResponsibility); //이 캐릭터에게 대답해주는경우 다른 캐릭터와 대화 못하게 금지
					Log.d("AA", "mBGResponsibility:"+mBGResponsibility);
				} else if(mChoiceIndex==1){
					index = mBGResponsibility;
					PreferencesData.setCharcterChoiceFail(mContext, mCharcterResponsibility);
					Log.d("AA", "mCharcterResponsibility:"+mCharcterResponsibility);
				}
				
				Preferences.setScoreSum(mContext, index+"",Strings.FIGHT_CHOICE_SCORE);
				// Storing a choice other than -1 makes later runs of onCreate skip this chooser.
				PreferencesData.setCharcterChoice(mContext,index);
				
				onIntent();
			}
		}
	};
	
	View.OnClickListener onClickDetail = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_cancel) {
				layoutCharcterDetail.setVisibility(View.INVISIBLE);

			} else if (v.getId() == R.id.btn_story_next) {
				// The scout flag and the stage-to-character mapping are saved before scoring, so
				// that a later onCreate can skip straight to the story.
				PreferencesData.setCharcterScout(mContext, mChoiceIndex+"", true);
				PreferencesData.setCharcterScoutStage(mContext, mStageNumber+"", mChoiceIndex);
				
				// A global counter awards CHARCTER_CHOICE_SCORE entries in sequence; for example,
				// the third confirmation (counter 2) gets entry 2 and the counter becomes 3. From
				// 4 on, nothing is added and the counter stops.
				int charctetrOrder = PreferencesData.getCharcterScoutOrder(mContext);
				Log.d("AA", "charctetrOrder:"+charctetrOrder);
				if(charctetrOrder < 4){
					Preferences.setScoreSum(mContext, mChoiceIndex+"",Strings.CHARCTER_CHOICE_SCORE[charctetrOrder]);
					PreferencesData.setCharcterScoutOrder(mContext, charctetrOrder+1);
				}
				
				onIntent();
			} else if (v.getId() == R.id.btn_prequle_cancel) {
				layoutPrequle.setVisibility(View.INVISIBLE);
			} else if (v.getId() == R.id.btn_prequle_story_next) {
				PreferencesData.setPrequleNumber(mContext, mChoiceIndex+"", true);
				PreferencesData.setPrequleStage(mContext, mStageNumber+"", mChoiceIndex);
				
				// Same rule as for scouting: only the first four prequel confirmations score, each
				// with PREQULE_SCORE at the current counter.
				int PrequleOrder = PreferencesData.getPrequleNumberOrder(mContext);
				
				if(PrequleOrder < 4){
					Log.d("AA", "PREQULE_SCORE:"+Strings.PREQULE_SCORE[PrequleOrder]);
					Preferences.setScoreSum(mContext, mChoiceIndex+"",Strings.PREQULE_SCORE[PrequleOrder]);
					PreferencesData.setPrequleNumberOrder(mContext, PrequleOrder+1);
				}
				
				onIntent();
			}
		}
	};
	
	/**
	 * Called either on a skip from onCreate or after a confirmation; finishing removes the
	 * chooser, so going back does not return to it.
	 */
	public void onIntent() {
		Intent it = new Intent(mContext, StoryIntroActivity.class);
		it.putExtra("type", mType);
		it.putExtra("stageNumber", mStageNumber);
		it.putExtra("charcterNum", mChoiceIndex);
		startActivity(it);
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Fight mode plays BGM entry 9, and the other types play entry 11; it restarts on each
		// resume.
		if(mType == 2) onBGM(Datas.BGM_SOUND[9], true);
		else onBGM(Datas.BGM_SOUND[11], true);
	}
}
