/*
 * Shows a nine-piece puzzle board whose pieces the player collects and then reveals, and from
 * which the ending, a snapshot share and a full replay are started. Piece state is kept in
 * Preferences per index 0–8 (obtained, opened), so onCreate and onResume rebuild the board from
 * storage. onResume picks one of three screens: ending finished, all stages cleared, or still
 * playing. Two popup actions share onAlertDialog, chosen by mPopupType, which each click sets just
 * before calling alertDialog.
 */
package com.day.firstkiss;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvelio.utilslibrary.LibDataSave;
import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.PreferencesData;
import com.day.firstkiss.db.Strings;
import com.day.firstkiss.layout.SpecialDateActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class PuzzleActivity extends BaseActivity{

	private Button btnEnding;
	private Button btnKas, btnResultEnding, btnResultEndingList, btnResultReplay;
	private RelativeLayout layoutPuzzle;
	private LinearLayout layoutResultBtn;
	/**
	 * Filled in onCreate from btn_puzzle1 to btn_puzzle9, so list index i matches piece index i
	 * and the Integer tag on that button.
	 */
	private ArrayList<Button> arBtnPuzzle = new ArrayList<Button>();
	/**
	 * mSuccessCharcterNum is 0–3 for the top-scoring character, or 4 when fewer than five pieces
	 * were obtained; it indexes Datas.IMG_FACE_PUZZLE.
	 */
	private int mPuzzleIndex=0, mSuccessCharcterNum=0, mEndType = 0, mPopupType=0;
    private ProgressDialog dialog;
    private boolean onFinsh = true;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzle);
		
		for(int i=1;i<10;i++){
			final String btnID = "btn_puzzle"+i;
			// IDs are looked up by name, so each of btn_puzzle1 to btn_puzzle9 must exist in the
			// layout or findViewById returns null and setTag fails.
			final int btnResID = getResources().getIdentifier(btnID, "id", getPackageName());
			Button btnPuzzle = (Button) findViewById(btnResID);
			btnPuzzle.setTag(Integer.valueOf(i-1));
			btnPuzzle.setOnClickListener(onClickPuzzle);
			arBtnPuzzle.add(btnPuzzle);
		}

	     final Button btnBack = (Button) findViewById(R.id.btn_back);
	     btnBack.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
	       finish();
	      }
	     });
		
		mEndType = getIntent().getIntExtra("endType", 0);
		
		layoutPuzzle = (RelativeLayout) findViewById(R.id.layout_puzzle);
		layoutResultBtn = (LinearLayout) findViewById(R.id.layout_result_btn);
		
		btnEnding = (Button) findViewById(R.id.btn_ending);
		btnKas = (Button) findViewById(R.id.btn_kas);
		btnResultEndingList = (Button) findViewById(R.id.btn_result_ending_list);
		btnResultEnding = (Button) findViewById(R.id.btn_result_ending);
		btnResultReplay = (Button) findViewById(R.id.btn_result_replay);
		
		btnEnding.setOnClickListener(onClick);
		btnKas.setOnClickListener(onClick);
		btnResultEndingList.setOnClickListener(onClick);
		btnResultEnding.setOnClickListener(onClick);
		btnResultReplay.setOnClickListener(onClick);
		
		
		// Extra endType 1 opens the special date for stage number 7 on top of this screen; the
		// board is still set up below it.
		if(mEndType == 1){
			//처음엔딩을 본경우 스페셜데이트 출력하고 시작
			Intent it = new Intent(mContext, SpecialDateActivity.class);
			it.putExtra("stageNumber", 7);
			startActivity(it);
		}
		
		onPuzzleSetting();
		onGoldKey();
		
	}
	
	public void onPuzzleSetting(){
		for(int i = 0;i<9;i++){
			// Opened pieces get the full image, obtained-but-unopened pieces the highlighted
			// image, and the rest keep the layout's default background.
			if(Preferences.getPuzzleOpen(mContext, i+"")){
				arBtnPuzzle.get(i).setBackgroundResource(Datas.IMG_PUZZLE[i]);
			}
			else if(Preferences.getPuzzleData(mContext, i+"")){			//퍼즐 획득여부
				arBtnPuzzle.get(i).setBackgroundResource(Datas.IMG_PUZZLE_ON[i]);
			}
		}
	}
	public void onIntent(){
		Intent it = new Intent(mContext, PlayActivity.class);
		it.putExtra("endingResult", 1);
		startActivity(it);
	}
	@Override
	public void onAlertDialog() {
		// 1 means go to the ending now with fewer than eight pieces; 2 means replay, where the
		// back key is blocked and the reset runs on a worker thread behind an indeterminate
		// progress dialog that onDataReset dismisses itself.
		if(mPopupType == 1){
			onIntent();
		}
		else if(mPopupType == 2){	//리플레이
			onFinsh = false;
			dialog = ProgressDialog.show(mContext, "", "데이터를 초기화중 입니다. 잠시만 기다려주세요", true);
	        Thread thread = new Thread(new Runnable() {
	            @Override
	            public void run() {
	               onDataReset();
	            }
	        });
	        thread.start(); 
		}
	}
    public void onDataReset(){
    	// Clears per-index progress for keys 0 to 39, which also covers the puzzle keys 0–8 read
    	// on this screen.
    	for(int i=0;i<40;i++){
			PreferencesData.setCharcterScoutStage(mContext, i+"",-1);
			PreferencesData.setCharcterScout(mContext, i+"", false);
			PreferencesData.setCharcterSketch(mContext, i+"", false);
			PreferencesData.setKatalkProfileData(mContext, i+"", false);
			PreferencesData.setKatalkCafe(mContext, i+"", false);
			PreferencesData.setKasPosting(mContext, -1);
			PreferencesData.setWorkCompletion(mContext, i+"", false);
			PreferencesData.setWorkChoice(mContext, i+"", false);
			PreferencesData.setPrequleNumber(mContext, i+"", false);
			PreferencesData.setPrequleStage(mContext, i+"", -1);
			Preferences.setScoreSumReset(mContext, i+"");
			Preferences.setPuzzleData(mContext, i+"", false);
			Preferences.setPuzzleOpen(mContext, i+"", false);
			Preferences.setSpecialDayOpen(mContext, i+"", false);
			Preferences.setSpecialDayClear(mContext, i+"", false);
			Preferences.setStageOpenkey(mContext, i+"", false);
		}
			
		// Talk choices are reset for keys 2–6 and chat flags for keys 23–25, each with sub-keys
		// 0–4.
		for(int i=2;i<7;i++){
			for(int j=0;j<5;j++){
				PreferencesData.setTalkDataChoice(mContext, i+"", j+"", -1);
			}
		}
		for(int i=23;i<26;i++){
			for(int j=0;j<5;j++){
				PreferencesData.setKatalkChatting(mContext, i+"", j+"", false);
			}
		}
		
		Preferences.setScrollY(mContext, 0);
		Preferences.setStartIntro(mContext, false);
		// Stage progress restarts at 1, so only slot 0 of the stage map passes the open check in
		// StageActivity.
		Preferences.setStageOpen(mContext, 1);
		
		PreferencesData.setWorkScenarioCharcter(mContext, 0);	//협력
		PreferencesData.setWorkBgCharcter(mContext, 0);	//협력
		PreferencesData.setWorkDirectionCharcter(mContext, 0);	//협력
		PreferencesData.setKatalkProfileDataOrder(mContext, 0);	//카톡순서
		PreferencesData.setKatalkChattingOrder(mContext, 0);	//카톡순서
		
		PreferencesData.setCharcterChoice(mContext, -1);
		PreferencesData.setCharcterChoiceFail(mContext, -1);
		PreferencesData.setCharcterRandom1(mContext, -1);
		PreferencesData.setCharcterRandom2(mContext, -1);
		
		PreferencesData.setCharcterScoutOrder(mContext, 0);		//캐스팅
		PreferencesData.setPrequleNumberOrder(mContext, 0);
		PreferencesData.setNoteCharcter(mContext, -1);
		
		
		PreferencesData.setStageAllClear(mContext, false);
		PreferencesData.setEndingClear(mContext, false);
		dialog.cancel();
		finish();
		
    }
    
	View.OnClickListener onClickPuzzle = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			mPuzzleIndex = (Integer) v.getTag();
			if(Preferences.getPuzzleData(mContext, mPuzzleIndex+"")){			//퍼즐 획득
				// Only an obtained piece that is not yet opened reacts; the open flag is saved
				// first, so a second tap does nothing.
				if(!Preferences.getPuzzleOpen(mContext, mPuzzleIndex+"")){		//퍼즐 펼치기
					Preferences.setPuzzleOpen(mContext, mPuzzleIndex+"", true);
					arBtnPuzzle.get(mPuzzleIndex).setBackgroundResource(Datas.IMG_PUZZLE[mPuzzleIndex]);
					onAnimationAlpha(arBtnPuzzle.get(mPuzzleIndex), 0, 2000, 0, 1, null);
					
					// The share button appears only while the game is still in progress, matching
					// the last branch of onResume.
					if(!PreferencesData.getEndingClear(mContext)
							&& !PreferencesData.getStageAllClear(mContext))
						btnKas.setVisibility(View.VISIBLE);
				}
			}
		}
	};
	
	/**
	 * Picks the character (keys 0–3) with the highest score sum: a sorted copy gives the maximum,
	 * and the first original index holding it wins ties. For sums 3, 7, 7, 2 the sorted array is
	 * 2, 3, 7, 7, so index 1 is chosen. With fewer than five pieces obtained the result becomes 4.
	 */
	public void onScoreDataSet(){
		int arScore[] = new int[4];
		int arScore_Copy[] = new int[4];
		
		for(int i =0;i<4;i++){
			final int statSum = Preferences.getScoreSum(mContext, i+"");
			arScore[i] = statSum;
			arScore_Copy[i] = statSum;
		}
		Arrays.sort(arScore);		//오름차순으로 정렬

		for(int i =0;i<4;i++){
			if(arScore[4-1] == arScore_Copy[i]){
				mSuccessCharcterNum = i;
				break;
			}
		}
		
		int puzzle = 0;
		for(int i = 0;i<9;i++){
			if(Preferences.getPuzzleData(mContext, i+"")){
				puzzle++;
			}
		}
		if(puzzle<5){
			mSuccessCharcterNum = 4;
		}
	}
	/**
	 * Reveals the whole board for the finished ending and disables taps; slot 1 shows the face
	 * chosen by onScoreDataSet, which onResume runs first.
	 */
	public void onEndingAllPuzzle(){
		for(int i = 0;i<9;i++){
			arBtnPuzzle.get(i).setClickable(false);
			if(i==1){
				arBtnPuzzle.get(i).setBackgroundResource(Datas.IMG_FACE_PUZZLE[mSuccessCharcterNum]);
			}
			else
				arBtnPuzzle.get(i).setBackgroundResource(Datas.IMG_PUZZLE[i]);
		}
	}
	View.OnClickListener onClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btn_ending){
				int index=0;
				for(int i = 0;i<9;i++){
					if(Preferences.getPuzzleData(mContext, i+""))
						index++;
				}
				// Fewer than eight of nine pieces asks for confirmation through popup type 1;
				// eight or nine go straight to the ending.
				if(index < 8){			//퍼즐 8개이상 회득했는지
					mPopupType=1;
					alertDialog("아직 획득하지 못한 범인의 조각이 있습니다. 이대로 엔딩을 보시겠습니까?\n(획득한 퍼즐조각에 따라 엔딩이 달라 질 수 있습니다.)");
				}
				else{
					onIntent();
				}
				
			}
			else if(v.getId() == R.id.btn_kas){
				// Gold is paid once, guarded by the KasPuzzle flag; sharing itself can be
				// repeated.
				if(!Preferences.getKasPuzzle(mContext)){
					Preferences.setAddGold(mContext, Strings.KAS_RECOMMEND_GOLD);
					Preferences.setKasPuzzle(mContext, true);
				}
				// The cache is enabled before reading it so getDrawingCache returns a bitmap of
				// the board, which is handed to LibDataSave for kakaoStory.
				layoutPuzzle.setDrawingCacheEnabled(true);
				Bitmap bit = layoutPuzzle.getDrawingCache();
				LibDataSave save = new LibDataSave(mContext, bit, "첫키스", "YOUR_APP_ID");
				save.kakaoStory();
				
			}
			else if(v.getId() == R.id.btn_result_ending){
				onIntent();
			}
			else if(v.getId() == R.id.btn_result_ending_list){

				Intent it = new Intent(mContext, EndingListActivity.class);
	        	startActivity(it);
			}
			else if(v.getId() == R.id.btn_result_replay){	//리플레이
				mPopupType=2;
				alertDialog("처음부터 새로 플레이 하시겠습니까?(모든 스토리가 초기화 됩니다.)");
			}
		}
	};
	
	@Override
	public void onResume(){
		super.onResume();
		
		onScoreDataSet();
		if(PreferencesData.getEndingClear(mContext)){
			layoutResultBtn.setVisibility(View.VISIBLE);
			btnEnding.setVisibility(View.INVISIBLE);
			btnKas.setVisibility(View.INVISIBLE);
			
			onEndingAllPuzzle();
		}
		else if(PreferencesData.getStageAllClear(mContext)){
			layoutResultBtn.setVisibility(View.INVISIBLE);
			btnEnding.setVisibility(View.VISIBLE);
			btnKas.setVisibility(View.INVISIBLE);
		}
		else{
			// The share background shows whether the reward was already claimed; the button is
			// made visible only once at least one piece is opened, otherwise its visibility is
			// left unchanged.
			if(Preferences.getKasPuzzle(mContext)){
				btnKas.setBackgroundResource(R.xml.btn_kas_puzzle_on_selector);
			}
			else{
				btnKas.setBackgroundResource(R.xml.btn_kas_puzzle_selector);
			}
			
			boolean kasOpen=false;
			for(int i = 0;i<9;i++)
				if(Preferences.getPuzzleOpen(mContext, i+""))
					kasOpen=true;
			
			if(kasOpen)
				btnKas.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onBackPressed(){
		if(onFinsh)	finish();
	}

}
