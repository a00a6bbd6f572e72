/*
 * Runs one story chapter as a visual-novel screen: it loads a JSON array of steps from a raw
 * resource picked by the intent extras, then renders the step at mNextIndex. onPlayNext reads each
 * step's keys and story_type, onStory resolves the images, speaker name and message variant, and
 * onCharcterMes fills name placeholders before the text animation. Taps and animation callbacks
 * move mNextIndex on and call onPlayNext again, so that index is the shared cursor through the
 * chapter. Choices, scores, role picks, endings and puzzle pieces are stored through Preferences
 * and PreferencesData, and running past the last step ends the chapter through onIntent.
 */
package com.day.firstkiss;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.PreferencesData;
import com.day.firstkiss.db.Strings;
import com.day.firstkiss.layout.PuzzleAcquisitionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for mContext, mMediaPlayer and the sound, dialog and animation helpers
 * called below.
 */
public class PlayActivity extends BaseActivity {

	// 버튼 캐릭터 리스트 (캐릭터 배경 변경 시 사용)
	private ArrayList<ImageButton> arBtnCharcterList = new ArrayList<ImageButton>();

	// 버튼 선택 리스트 (창작 시 사용)
	private ArrayList<ImageButton> arBtnWorkList = new ArrayList<ImageButton>();

	// 버튼 선택지 (창작 시 사용)
	private ArrayList<Button> arBtnWorkChoice = new ArrayList<Button>();

	// 버튼 선택지
	private ArrayList<Button> arBtnChoice = new ArrayList<Button>();

	// 선택지 자물쇠 이미지
	private ArrayList<ImageView> arImgLock = new ArrayList<ImageView>();

	// 선택지 자물쇠 이미지
	private ArrayList<ImageView> arImgWorkLock = new ArrayList<ImageView>();

	// MESSAGE JSONArray
	private String mData = "";

	// 스토리 넘버
	private int mStageNumber = 0;

	// 스테이지 넘버 카피
	private int mStageNumberCopy = 0;

	// 다음 스토리 index
	private int mNextIndex = 0;

	// 캐릭터 index
	private int mCharcterIndex = 0;

	// 선택지 index
	private int mChoiceIndex = 0;

	// 작업 선택지 index
	private int mWorkChoiceIndex = 0;

	// 작업 리스트 index
	private int mWorkListIndex = 0;

	// 선택지 스코어 합계
	private int mPlayScoreSum = 0;

	// 선택지 버튼 선택번호
	private int mBtnChoiceNumber = 0;

	// 스토리 타입
	private int mStoryType = 0;

	// 플레이 타입
	private int mType = 0;

	private int mCharcterScout = 0;

	// 스페셜데이트 번호
	private int mSpecialDataNumber = 0;

	// 캐릭터 담당 캐릭터 넘버
	private int mCharcterResponsibility = 0;

	// 배경 담당 캐릭터 넘버
	private int mBGResponsibility = 0;

	// 키스 애니메이션 넘버
	private int mAnimationIndex = 0;

	// 키스 애니메이션 마무리
	private int mAnimationFinsh = 0;

	// 배경카피
	private int mBackgroundCopy = -1;

	// 엔딩 성공하였을때 캐릭터넘버
	private int mSuccessCharcterNum = 0;

	// 메모한 캐릭터 번호
	private int mNoteCharcter = 0;

	// 엔딩 결과 받아오기
	private int mEndingResult = 0;

	// 새드 엔딩 텍스트 순서
	private int mEndingTextNext = 0;

	/**
	 * Index into Datas.BGM_SOUND from the last bgm_start key; onResume replays this track while
	 * mSoundOnOFF is set.
	 */
	private int mBGMType = 0;
	/**
	 * Set from the value of a bgm_stop key and used as the Datas.SOUND_POOL index when a later
	 * step carries sound_pool; it stays 0 until some bgm_stop is read.
	 */
	private int mSoundPoolType = 0;

	// 뽑힌 남주 캐릭터 번호
	private int[] mRandomCharcter = new int[2];

	// 스페셜데이트 이벤트일때
	private boolean mSpecialData = false;

	// 다음 버튼 안보이게 할때 사용
	private boolean mBtnNextInvisible = false;

	// 창작 하고 다음보이게할때만
	private boolean mWorkNextOn = false;

	// 시작 시 애니메이션 한번만 나오게하기
	private boolean mAnimaitionOn = true;

	// 애니메이션 후 메시지 박스를 보여줄지 (false면 키스 애니메이션)
	private boolean mPrequelAnimaitionOn = true;

	// 소리 켜져있는지 true
	private boolean mSoundOnOFF = false;

	// 스토리 진행중 마무리 했는지  그렇지 않은지 체크할때사용
	private boolean mEndClick = false;

	/**
	 * Hidden at the start of every fade so the message box never overlaps an animation, and hidden
	 * for character-pick steps marked btn_next_invisible.
	 */
	private LinearLayout layoutMesBox;
	/**
	 * Holds the three choice buttons; made visible only for story_type 1.
	 */
	private LinearLayout layoutBtn;
	private LinearLayout layoutCharcterChoice;
	/**
	 * Root background; it is the target of most fades, and its image changes only when a step's
	 * background index differs from mBackgroundCopy.
	 */
	private RelativeLayout layoutBg;
	/**
	 * Creation panel shown for story_type 3 steps.
	 */
	private RelativeLayout layoutWork;
	/**
	 * Character-pick panel shown for story_type 4 steps.
	 */
	private RelativeLayout layoutCharcter;
	/**
	 * Detail popup opened by a character-list tap and closed by the cancel or selection button.
	 */
	private RelativeLayout layoutCharcterPopup;
	/**
	 * Member picker opened after a work-role tap; closed by the back button or by confirming the
	 * dialog in onAlertDialog.
	 */
	private RelativeLayout layoutWorkPopup;

	/**
	 * Ending or special-date illustration, set in onAnimation type 3.
	 */
	private ImageView imgEnding;
	/**
	 * Shared by the waiting animation (type 0), the kiss frames in onKissAnimation and the
	 * photo_alpha image in onPlayEnding.
	 */
	private ImageView imgAnimation;
	/**
	 * Left and right speaker images are indexed as Datas.IMG_CHARCTER[character][face].
	 */
	private ImageView imgCharcterLeft;
	private ImageView imgCharcterRight;
	private ImageView imgBoxCharcter;
	private ImageView imgCharcterPopup;
	/**
	 * Shown for story_type 5 steps and prologue animation type 1; hidden again when a scene-change
	 * fade ends.
	 */
	private ImageView imgPrequel;

	/**
	 * Shows one line of R.array.sad_ending_mes per btnSadNext tap.
	 */
	private TextView textSadEndingMes;
	private TextView textCharcterTitle;
	private TextView textCharcterEx;
	/**
	 * Shows the 1-based day, or "S" for a special date and "E" for an ending.
	 */
	private TextView textDay;
	private TextView textTitle;
	private TextView textName;
	private TextView textMes;

	/**
	 * Backgrounds come from the character and background responsibility members; a tap stores that
	 * member through setCharcterChoice.
	 */
	private Button btnChoiceCharcter1;
	private Button btnChoiceCharcter2;
	private Button btnSadNext;
	/**
	 * Made visible only after the ending illustration has faded in.
	 */
	private Button btnEnd;
	private Button btnNext;
	private Button btnSound;

	/**
	 * Drives the kiss frames; cancelled after 18 ticks or in onDestroy.
	 */
	private Timer mTimer;

	/**
	 * The extras are read in a fixed order and later branches overwrite mData: the base story,
	 * then type 3, then an ending result, so an ending wins over every other choice.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);

		onBtnSetting();

		// -1 (the default) means a regular or special chapter, 0 a given ending from endingNumber,
		// and 1 an ending computed from the stored scores.
		mEndingResult = getIntent().getIntExtra("endingResult", -1);
		mSpecialData = getIntent().getBooleanExtra("specialDate", false);
		mType = getIntent().getIntExtra("type", -1);
		mStageNumber = getIntent().getIntExtra("stageNumber", 0);
		// 1-based day taken from the original stageNumber extra; for example stageNumber 39 gives
		// day 40, which marks the final chapter in onAnimation and below.
		mStageNumberCopy = mStageNumber + 1;

		int charcterNum = getIntent().getIntExtra("charcterNum", -1);

		String[] StoryTitle = getResources().getStringArray(
				R.array.story_title);
		String[] SpecialStoryTitle = getResources().getStringArray(
				R.array.special_story_title);
		String[] endingTitle = getResources().getStringArray(
				R.array.ending_title);

		// Type 0 remaps the stage to charcterNum + 3, for example charcterNum 2 gives stage 5,
		// which picks the title and STORY_DATA entry; textDay still uses mStageNumberCopy from the
		// unmapped extra.
		if (mType == 0) {
			mStageNumber = charcterNum + 3;
		}
		// Set before the try so the special-date and ending branches can replace it.
		textTitle.setText(StoryTitle[mStageNumber]);

		try {

			// The stage number indexes SPECIAL_DATE and is kept in mSpecialDataNumber for the
			// clear flag and puzzle reward in onSpecialPuzzle.
			if (mSpecialData) {
				mSpecialDataNumber = mStageNumber;
				mData = readLicenseFromRawResource(
						Datas.SPECIAL_DATE[mStageNumber], 0, true);
				textDay.setText("S");
				textTitle.setText(SpecialStoryTitle[mStageNumber]);
			} else {
				// A missing charcterNum extra defaults to -1, which is out of range here and lands
				// in the catch below.
				if (mType == 1) {
					mData = readLicenseFromRawResource(
							Datas.PREQULE_STORY_DATA[charcterNum], 0, true);
				} else {
					mData = readLicenseFromRawResource(
							Datas.STORY_DATA[mStageNumber], 0, true);
				}

				textDay.setText(mStageNumberCopy + "");
			}

			// Replaces whatever was loaded above with the KATALK story for the chosen profile; the
			// day text set above stays.
			if (mType == 3) {
				int mProfileChoice = getIntent().getIntExtra("mProfileChoice",
						0);
				mData = readLicenseFromRawResource(
						Datas.KATALK_STORY[mProfileChoice], 0, true);
			}

			if (mEndingResult == 0) {

				mSuccessCharcterNum = getIntent().getIntExtra("endingNumber",
						0);
				// Marks this ending as seen before its script is loaded.
				Preferences.setEndingData(mContext, mSuccessCharcterNum + "",
						true);
				mData = readLicenseFromRawResource(
						Datas.ENDING_DATA[mSuccessCharcterNum], 0, true);

				textDay.setText("E");
				// Ending 4 gets a literal title instead of its endingTitle entry.
				if (mSuccessCharcterNum == 4) {
					textTitle.setText("슬픈 짝사랑");
				} else {
					textTitle.setText(endingTitle[mSuccessCharcterNum]);
				}
			} else if (mEndingResult == 1) {
				// Fills mSuccessCharcterNum with the highest-scoring member, and mNoteCharcter as
				// well.
				onScoreDataSet();

				int index = 0;
				// Counts unlocked puzzle pieces 0 to 8; with fewer than 5, ending 4 replaces the
				// top scorer, for example 4 pieces forces ending 4 even if member 1 leads on
				// score.
				for (int i = 0; i < 9; i++) {
					if (Preferences.getPuzzleData(mContext, i + "")) {
						index++;
					}
				}

				if (index < 5) {
					mSuccessCharcterNum = 4;
				}

				Preferences.setEndingData(mContext, mSuccessCharcterNum + "",
						true);
				mData = readLicenseFromRawResource(
						Datas.ENDING_DATA[mSuccessCharcterNum], 0, true);
				textDay.setText("E");
				if (mSuccessCharcterNum == 4) {
					textTitle.setText("새드엔딩");
				} else {
					textTitle.setText(endingTitle[mSuccessCharcterNum]);
				}
			}
		} catch (Exception e) {
			// Any failure while loading, including an out-of-range index, shows a toast and closes
			// the screen.
			Toast.makeText(mContext,
					"메모리 부족으로 파일로딩에 실패하였습니다.", Toast.LENGTH_LONG)
					.show();
			finish();
		}

		// Runs before onPlayNext so that lock states and mCharcterResponsibility and
		// mBGResponsibility are set before the first step resolves names.
		onWorkUse();
		onPlayNext();

		// On day 40 the top member and note sender are computed here as well, so later steps
		// naming the note sender resolve to a stored member.
		if (mStageNumberCopy == 40) {
			onScoreDataSet();
		}

	}

	/**
	 * Must run right after setContentView, because every view field is null until this binds it.
	 * Button ids are built as name plus number and looked up with getIdentifier, and each tag
	 * stores the zero-based position that the click listeners read back.
	 */
	public void onBtnSetting() {

		for (int i = 1; i < 5; i++) {
			String btnWorkListID = "btn_work_list" + i;
			int btnWorkListResID = getResources().getIdentifier(btnWorkListID,
					"id", getPackageName());
			ImageButton btnWorkList = (ImageButton) findViewById(btnWorkListResID);
			// Tags 0 to 3 are used as member indexes by onClickWorkList and onClickCharcterList.
			btnWorkList.setTag(i - 1);
			btnWorkList.setOnClickListener(onClickWorkList);
			arBtnWorkList.add(btnWorkList);

			String btnCharcterListID = "btn_list" + i;
			int btnCharcterListResID = getResources().getIdentifier(
					btnCharcterListID, "id", getPackageName());
			ImageButton btnCharcterList = (ImageButton) findViewById(btnCharcterListResID);
			btnCharcterList.setTag(i - 1);
			btnCharcterList.setOnClickListener(onClickCharcterList);
			arBtnCharcterList.add(btnCharcterList);
		}

		// Three entries per list, matching the three choice labels btn_choice1 to btn_choice3 read
		// in onPlayNext.
		for (int j = 1; j < 4; j++) {
			String btnID = "btn_choice" + j;
			int btnResID = getResources().getIdentifier(btnID, "id",
					getPackageName());
			Button btnChoice = (Button) findViewById(btnResID);
			btnChoice.setTag(j - 1);
			btnChoice.setOnClickListener(onClickChoice);
			arBtnChoice.add(btnChoice);

			String btnWorkID = "btn_work_choice" + j;
			int btnWorkResID = getResources()
					.getIdentifier(btnWorkID, "id", getPackageName());
			Button btnWorkChoice = (Button) findViewById(btnWorkResID);
			btnWorkChoice.setTag(j - 1);
			btnWorkChoice.setOnClickListener(onClickWork);
			arBtnWorkChoice.add(btnWorkChoice);

			String imgID = "img_lock" + j;
			int imgResID = getResources().getIdentifier(imgID, "id",
					getPackageName());
			ImageView imgLock = (ImageView) findViewById(imgResID);
			arImgLock.add(imgLock);

			String imgWorkID = "img_work_lock" + j;
			int imgWorkResID = getResources().getIdentifier(imgWorkID, "id",
					getPackageName());
			ImageView imgWorkLock = (ImageView) findViewById(imgWorkResID);
			arImgWorkLock.add(imgWorkLock);
		}

		/*****************************************************************************
		 * 레이아웃
		 ******************************************************************************/

		layoutBg = (RelativeLayout) findViewById(R.id.layout_bg);
		layoutWork = (RelativeLayout) findViewById(R.id.layout_work);
		layoutCharcter = (RelativeLayout) findViewById(R.id.layout_charcter);
		layoutCharcterPopup = (RelativeLayout) findViewById(R.id.layout_charcter_popup);
		layoutWorkPopup = (RelativeLayout) findViewById(R.id.layout_work_popup);
		layoutCharcterChoice = (LinearLayout) findViewById(R.id.layout_charcter_choice);
		layoutMesBox = (LinearLayout) findViewById(R.id.layout_mes_box);
		layoutBtn = (LinearLayout) findViewById(R.id.layout_btn);

		/*****************************************************************************
		 * 이미지
		 ******************************************************************************/

		imgEnding = (ImageView) findViewById(R.id.img_ending);

		imgAnimation = (ImageView) findViewById(R.id.img_animation);
		imgCharcterLeft = (ImageView) findViewById(R.id.img_charcter_left);
		imgCharcterRight = (ImageView) findViewById(R.id.img_charcter_right);
		imgBoxCharcter = (ImageView) findViewById(R.id.img_box_charcter);
		imgCharcterPopup = (ImageView) findViewById(R.id.img_charcter_popup);
		imgPrequel = (ImageView) findViewById(R.id.img_prequel);

		/*****************************************************************************
		 * TextView
		 ******************************************************************************/

		textSadEndingMes = (TextView) findViewById(R.id.text_sad_ending_mes);
		textCharcterTitle = (TextView) findViewById(R.id.text_charcter_title);
		textCharcterEx = (TextView) findViewById(R.id.text_charcter_ex);
		textDay = (TextView) findViewById(R.id.text_day);
		textTitle = (TextView) findViewById(R.id.text_title);
		textName = (TextView) findViewById(R.id.text_name);
		textMes = (TextView) findViewById(R.id.text_mes);

		/*****************************************************************************
		 * 버튼
		 ******************************************************************************/
		btnSadNext = (Button) findViewById(R.id.btn_sad_next);
		btnEnd = (Button) findViewById(R.id.btn_end);
		btnNext = (Button) findViewById(R.id.btn_next);
		// Kept local because only its listener is needed.
		Button btnBack = (Button) findViewById(R.id.btn_back);

		Button btnCharcterCancel = (Button) findViewById(R.id.btn_charcter_cancel);
		Button btnCharcterSelection = (Button) findViewById(R.id.btn_charcter_selection);

		// These six buttons share onClick, which branches on the view id.
		btnSadNext.setOnClickListener(onClick);
		btnEnd.setOnClickListener(onClick);
		btnNext.setOnClickListener(onClick);
		btnBack.setOnClickListener(onClick);
		btnCharcterCancel.setOnClickListener(onClick);
		btnCharcterSelection.setOnClickListener(onClick);

		btnChoiceCharcter1 = (Button) findViewById(R.id.btn_choice_charcter1);
		btnChoiceCharcter2 = (Button) findViewById(R.id.btn_choice_charcter2);

		btnChoiceCharcter1.setOnClickListener(onClickCharcterChoice);
		btnChoiceCharcter2.setOnClickListener(onClickCharcterChoice);

		// 소리버튼
		btnSound = (Button) findViewById(R.id.btn_sound);

		btnSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSoundOnOFF();

			}
		});

	}

	/**
	 * Stores the negation of the current flag and shows the opposite selector: when sound was on
	 * it becomes off with the off selector, and otherwise on.
	 */
	public void onSoundOnOFF() {

		if (Preferences.getSoundOnOff(mContext)) {
			Preferences.setSoundOnOff(mContext,
					(Preferences.getSoundOnOff(mContext)) ? false : true);
			btnSound.setBackgroundResource(R.xml.btn_sound_off_seletor);
		} else {
			Preferences.setSoundOnOff(mContext,
					(Preferences.getSoundOnOff(mContext)) ? false : true);
			btnSound.setBackgroundResource(R.xml.btn_sound_on_seletor);
		}

	}

	/**
	 * Refreshes the work and character-pick panels from stored progress and recomputes both
	 * responsibility members; it runs at start-up and after every confirmed work role.
	 */
	public void onWorkUse() {

		int nextIndex = 0;

		// Each completed role 0 to 2 hides its button and shows its lock; once all three are done,
		// mWorkNextOn keeps the next button visible even on steps marked btn_next_invisible.
		for (int i = 0; i < 3; i++) {
			if (PreferencesData.getWorkCompletion(mContext, i + "")) {
				arBtnWorkChoice.get(i).setVisibility(View.INVISIBLE);
				arImgWorkLock.get(i).setVisibility(View.VISIBLE);
				nextIndex++;
			}
		}

		if (nextIndex == 3) {
			mWorkNextOn = true;
			btnNext.setVisibility(View.VISIBLE);
			btnNext.setClickable(true);
			btnNextAlphaAni(btnNext);
		}

		// 캐릭터 변경

		int charcterIndex = 0;
		// Counts members with no stored sketch; 4 means none has been picked yet, so nothing is
		// locked.
		for (int i = 0; i < 4; i++) {
			if (!PreferencesData.getCharcterSketch(mContext, i + "")) {
				charcterIndex++;
			}
		}

		// Once one member is picked, every other button is disabled and shows btn_11_4; for
		// example a sketch stored for member 2 disables 0, 1 and 3.
		if (charcterIndex != 4) {
			for (int i = 0; i < 4; i++) {

				if (!PreferencesData.getCharcterSketch(mContext, i + "")) {
					arBtnCharcterList.get(i).setClickable(false);
					arBtnCharcterList.get(i)
							.setImageResource(R.drawable.btn_11_4);
				}
			}
		}

		// The first member with a stored sketch becomes the character responsibility; it stays 0
		// while none is stored.
		for (int j = 0; j < 4; j++) {
			if (PreferencesData.getCharcterSketch(mContext, j + "")) {
				mCharcterResponsibility = j;
				break;
			}
		}

		mBGResponsibility = PreferencesData.getWorkBgCharcter(mContext);

		btnChoiceCharcter1
				.setBackgroundResource(Datas.IMG_CHARCTER_POPUP[mCharcterResponsibility]);
		btnChoiceCharcter2
				.setBackgroundResource(Datas.IMG_CHARCTER_POPUP[mBGResponsibility]);

	}

	// 작업완료 ( 예 누를경우 작동)
	@Override
	public void onAlertDialog() {

		// Runs when the dialog opened by onClickWorkList is accepted, pairing the role from
		// onClickWork (mWorkChoiceIndex) with the member from onClickWorkList (mWorkListIndex).
		layoutWorkPopup.setVisibility(View.INVISIBLE);

		// Marks the member as used and the role as done, and records the role's WORK_SCORE through
		// setScoreSum under that member.
		PreferencesData.setWorkChoice(mContext, mWorkListIndex + "", true);
		PreferencesData.setWorkCompletion(mContext, mWorkChoiceIndex + "", true);
		Preferences.setScoreSum(mContext, mWorkListIndex + "",
				Strings.WORK_SCORE[mWorkChoiceIndex]);

		Log.d("AA", "캐릭터:" + mWorkListIndex);
		Log.d("AA", "호감도:"
				+ Preferences.getScoreSum(mContext, mWorkListIndex + ""));

		// Role 0 stores the scenario member, 1 the background member and 2 the direction member;
		// onStory and onCharcterMes read these back for placeholders.
		if (mWorkChoiceIndex == 0) {
			PreferencesData.setWorkScenarioCharcter(mContext, mWorkListIndex);
		} else if (mWorkChoiceIndex == 1) {
			PreferencesData.setWorkBgCharcter(mContext, mWorkListIndex);
		} else if (mWorkChoiceIndex == 2) {
			PreferencesData.setWorkDirectionCharcter(mContext, mWorkListIndex);
		}

		// Redraws locks and responsibility buttons so the finished role shows at once.
		onWorkUse();
	}

	// 다은 스토리 진행
	public void onPlayNext() {
		// Hides every panel first so that only what the current step enables ends up visible.
		layoutBtn.setVisibility(View.INVISIBLE);
		layoutWork.setVisibility(View.INVISIBLE);
		layoutCharcter.setVisibility(View.INVISIBLE);
		layoutCharcterChoice.setVisibility(View.INVISIBLE);
		layoutMesBox.setVisibility(View.VISIBLE);

		mBtnNextInvisible = false;
		btnNext.clearAnimation();
		btnNext.setClickable(true);

		try {
			// The whole script is parsed again on each call; once mNextIndex reaches the length,
			// for example 30 in a 30-step script, the chapter ends through onIntent.
			JSONArray jaArray = new JSONArray(mData);
			if (jaArray.length() <= mNextIndex) {
				onIntent();
			} else {
				JSONObject object = jaArray.getJSONObject(
						mNextIndex);

				// mSoundOnOFF lets onResume restart this track after the screen returns.
				if (!object.isNull("bgm_start")) {
					mSoundOnOFF = true;
					mBGMType = object.getInt("bgm_start");
					onBGM(Datas.BGM_SOUND[mBGMType], true);
				}
				// The bgm_stop value is kept as mSoundPoolType and the current player is released.
				if (!object.isNull("bgm_stop")) {
					mSoundPoolType = object.getInt("bgm_stop");
					mSoundOnOFF = false;

					if (mMediaPlayer != null) {
						mMediaPlayer.release();
						mMediaPlayer = null;
					}
				}

				// The sound_pool key only triggers the effect; its index is the last bgm_stop
				// value.
				if (!object.isNull("sound_pool")) {
					onSoundPool(Datas.SOUND_POOL[mSoundPoolType]);
				}

				// Type 0 returns here, leaving the rest of the step unread until the kiss
				// animation advances the cursor; other types fall through and the step is rendered
				// as well.
				if (!object.isNull("animation")) {

					int animation = object.getInt("animation");
					onAnimation(animation);

					// 대기
					if (animation == 0) {
						return;
					}
				}

				// Picks the two remaining members before onStory resolves the 남주1 and 남주2
				// placeholders.
				if (!object.isNull("charcter_random")) {
					onCharcterRandom();
				}

				// These keys hand the chapter to another screen with the stage number and close
				// this one; the step is not rendered.
				if (!object.isNull("katalk_next")) {

					Intent it = new Intent(mContext, KatalkListActivity.class);
					it.putExtra("type", 1);
					it.putExtra("stageNumber", mStageNumber);
					startActivity(it);
					finish();

				} else if (!object.isNull("kakao_story")) {

					Intent it = new Intent(mContext, PhonActivity.class);
					it.putExtra("kakaoStory", true);
					it.putExtra("stageNumber", mStageNumber);
					startActivity(it);
					finish();

				} else {

					// 스토리니 선택지 구별해주는 구분자
					mStoryType = object.getInt("story_type");

					// 일반스토리
					if (mStoryType == 0) {
						// A step without story_type throws, and the catch at the end skips the
						// rest of that step.
						btnNext.setVisibility(View.VISIBLE);
						// 선택지 스토리
					} else if (mStoryType == 1) {

						// Choice steps hide next and show three labelled buttons. mBtnChoiceNumber
						// counts choice points in this chapter and keys the stored answer; if one
						// is stored, only that button stays clickable, for example a stored 1
						// locks buttons 0 and 2.
						btnNext.setVisibility(View.INVISIBLE);
						layoutBtn.setVisibility(View.VISIBLE);

						for (int i = 0; i < 3; i++) {
							String btnMes = object.getString("btn_choice"
									+ (i + 1));

							arBtnChoice.get(i).setBackgroundResource(
									R.xml.btn_choice_selector);
							arBtnChoice.get(i).setText(btnMes);

							int choiceNum = PreferencesData
									.getTalkDataChoice(mContext, mStageNumber
											+ "", mBtnChoiceNumber + "");

							if (choiceNum != -1) {
								if (choiceNum != i) {
									arImgLock.get(i).setVisibility(
											View.VISIBLE);
									arBtnChoice.get(i).setClickable(false);
								} else {
									arImgLock.get(i).setVisibility(
											View.INVISIBLE);
									arBtnChoice.get(i).setClickable(true);
								}
							} else {
								arImgLock.get(i)
										.setVisibility(View.INVISIBLE);
								arBtnChoice.get(i).setClickable(true);
							}
						}

					} else if (mStoryType == 2) {

						// A result step reads the choice_result entry for the button just tapped,
						// for example index 2 after the third button, and adds its score to the
						// chapter total used by scroe_sum checks.
						JSONArray choiceResult = object
								.getJSONArray("choice_result");
						JSONObject obj = choiceResult
								.getJSONObject(mChoiceIndex);

						int score = obj.getInt("score");
						int charcterNum = -1;
						mPlayScoreSum += score;

						Log.d("AA", "score:" + score);
						Log.d("AA", "mPlayScoreSum:" + mPlayScoreSum);

						// Without charcter_number the score is recorded under key "-1".
						if (!object.isNull("charcter_number")) {
							charcterNum = object.getInt("charcter_number");
						}

						// Only the first answer to this choice point is stored and scored, so
						// replays cannot add to a member's score again.
						if (PreferencesData.getTalkDataChoice(mContext,
								mStageNumber + "", mBtnChoiceNumber + "") == -1) {
							Preferences.setScoreSum(mContext, charcterNum + "",
									score);
							PreferencesData.setTalkDataChoice(mContext,
									mStageNumber + "", mBtnChoiceNumber + "",
									mChoiceIndex);
						}
						// Advances for every result step, stored or not, so numbering follows the
						// order of choice points.
						mBtnChoiceNumber++;

						Log.d("AA", "캐릭터:" + charcterNum);
						Log.d("AA",
								"호감도:"
										+ Preferences.getScoreSum(mContext,
												charcterNum + ""));

						// 창작하기
					} else if (mStoryType == 3) {

						// The btn_next_invisible key hides next only until all three roles are
						// done.
						layoutWork.setVisibility(View.VISIBLE);

						if (!mWorkNextOn) {
							if (!object.isNull("btn_next_invisible")) {
								mBtnNextInvisible = true;
								btnNext.setVisibility(View.INVISIBLE);
								btnNext.setClickable(false);
							}
						}

					} else if (mStoryType == 4) {

						// Character-pick step: the four buttons get their images, and the
						// staggered scale-in plays only the first time through mAnimaitionOn.
						layoutCharcter.setVisibility(View.VISIBLE);
						textCharcterTitle.setText("캐릭터 담당자 선택하기");
						textCharcterEx
								.setText("아래 그림은 4명의 남학생들이 각자 그려온 캐릭터 입니다. 마음에 드는 캐릭터를 선택하면 그 그림을 그린 사람이 캐릭터 담당이 됩니다");

						for (int i = 0; i < 4; i++) {
							arBtnCharcterList.get(i).setBackgroundResource(
									Datas.IMG_CHARCTER_RESPONSIBILITY[i]);
						}

						if (mAnimaitionOn) {

							mAnimaitionOn = false;

							animationScaleIn(arBtnCharcterList.get(0), 300);
							animationScaleIn(arBtnCharcterList.get(1), 500);
							animationScaleIn(arBtnCharcterList.get(2), 700);
							animationScaleIn(arBtnCharcterList.get(3), 900);

						}
						// Setting mBtnNextInvisible also enables onClickCharcterList, so list taps
						// open the popup only on such steps.
						if (!object.isNull("btn_next_invisible")) {

							mBtnNextInvisible = true;
							btnNext.setVisibility(View.INVISIBLE);
							btnNext.setClickable(false);

							layoutMesBox.setVisibility(View.INVISIBLE);
						}

					} else if (mStoryType == 5) {
						// onStory then sets this image from the prequel tables instead of the
						// background.
						imgPrequel.setVisibility(View.VISIBLE);
					}

					// Every step not handed to another screen reaches onStory, including animation
					// steps other than type 0.
					onStory(object);
				}

			}

		} catch (Exception e) {
			// Any JSON or index error stops the step here, leaving the panels as reset above.
			e.printStackTrace();
		}
	}

	// 위에서 타입 뽑아 실행
	public void onStory(JSONObject object) {

		try {

			// A missing charcter_name throws at once, so nothing of the step is drawn.
			String charcterName = object.getString("charcter_name");
			int choiceType = -1;

			int charcterLeft = 0;
			int charcterRight = 0;
			int charcterSmall = 0;
			int charcterFace = 0;
			int background = -1;
			int prequelBg = -1;
			int prequelCharcter = -1;
			String charcterMes = "";
			int scroeSum = 0;

			// choice_type marks a speaker given by role; the role resolves to a member 0 to 3, and
			// the images use member + 3. Example: background member 2 with charcter_small -2 gives
			// right image 5 and box image 5.
			if (!object.isNull("choice_type")) {

				choiceType = object.getInt("choice_type");

				charcterSmall = object.getInt("charcter_small");
				int index = 0;

				// The first matching role wins; an unknown name leaves index 0.
				if (charcterName.contains("캐릭터담당자")) {
					index = mCharcterResponsibility;
				} else if (charcterName.contains("배경담당자")) {
					index = mBGResponsibility;
				} else if (charcterName.contains("시나리오담당자")) {
					index = PreferencesData.getWorkScenarioCharcter(mContext);
				} else if (charcterName.contains("연출담당자")) {
					index = PreferencesData.getWorkDirectionCharcter(mContext);
				} else if (charcterName.contains("선택담당자")) {
					index = PreferencesData.getCharcterChoice(mContext);
				} else if (charcterName.contains("선택안된담당자")) {
					index = PreferencesData.getCharcterChoiceFail(mContext);
				} else if (charcterName.contains("남주1")) {
					index = mRandomCharcter[0];
				} else if (charcterName.contains("남주2")) {
					index = mRandomCharcter[1];
				} else if (charcterName.contains("쪽지보낸남주")) {
					index = mNoteCharcter;
				}

				if (charcterSmall == -1) {
					charcterLeft = index + 3;
				} else if (charcterSmall == -2) {
					charcterRight = index + 3;
				}

				charcterSmall = index + 3;

			} else {

				// Prequel steps keep left and right at 0; other steps read them directly.
				if (object.isNull("prequel_bg")) {
					charcterLeft = object.getInt("charcter_left");
					charcterRight = object.getInt("charcter_right");

				}

				charcterSmall = object.getInt("charcter_small");
			}

			if (!object.isNull("charcter_face")) {
				charcterFace = object.getInt("charcter_face");
			}

			if (!object.isNull("background")) {
				background = object.getInt("background");
			}

			if (!object.isNull("prequel_bg")) {
				prequelBg = object.getInt("prequel_bg");
			}

			if (!object.isNull("prequel_charcter")) {
				prequelCharcter = object.getInt("prequel_charcter");
			}

			// Without charcter_mes, choice_type 0 picks charcter_mes2 when the resolved member is
			// 2 and charcter_mes1 otherwise.
			if (!object.isNull("charcter_mes")) {
				charcterMes = object.getString("charcter_mes");
			} else {
				if (choiceType == 0) {
					if (charcterName.contains("캐릭터담당자")) {
						if (mCharcterResponsibility != 2) {
							charcterMes = object.getString("charcter_mes1");
						} else {
							charcterMes = object.getString("charcter_mes2");
						}
					} else if (charcterName.contains("배경담당자")) {
						if (mBGResponsibility != 2) {
							charcterMes = object.getString("charcter_mes1");
						} else {
							charcterMes = object.getString("charcter_mes2");
						}
					} else if (charcterName.contains("시나리오담당자")) {
						if (PreferencesData.getWorkScenarioCharcter(mContext) != 2) {
							charcterMes = object.getString("charcter_mes1");
						} else {
							charcterMes = object.getString("charcter_mes2");
						}
					} else if (charcterName.contains("연출담당자")) {
						if (PreferencesData.getWorkDirectionCharcter(mContext) != 2) {
							charcterMes = object.getString("charcter_mes1");
						} else {
							charcterMes = object.getString("charcter_mes2");
						}
					} else if (charcterName.contains("선택담당자")) {
						if (PreferencesData.getCharcterChoice(mContext) != 2) {
							charcterMes = object.getString("charcter_mes1");
						} else {
							charcterMes = object.getString("charcter_mes2");
						}
					} else if (charcterName.contains("선택안된담당자")) {
						if (PreferencesData.getCharcterChoiceFail(mContext) != 2) {
							charcterMes = object.getString("charcter_mes1");
						} else {
							charcterMes = object.getString("charcter_mes2");
						}
					} else if (charcterName.contains("쪽지보낸남주")) {
						if (mNoteCharcter != 2) {
							charcterMes = object.getString("charcter_mes1");
						} else {
							charcterMes = object.getString("charcter_mes2");
						}
					} else if (charcterName.contains("남주1")) {
						if (mRandomCharcter[0] != 2) {
							charcterMes = object.getString("charcter_mes1");
						} else {
							charcterMes = object.getString("charcter_mes2");
						}
					} else if (charcterName.contains("남주2")) {
						if (mRandomCharcter[1] != 2) {
							charcterMes = object.getString("charcter_mes1");
						} else {
							charcterMes = object.getString("charcter_mes2");
						}
					}

				} else {
					// Any other choiceType, including -1 when the key is absent, compares against
					// the chapter total: scroe_sum 10 with total 7 gives charcter_mes1, and total
					// 10 gives charcter_mes2.
					if (!object.isNull("scroe_sum")) {
						scroeSum = object.getInt("scroe_sum");
					}

					if (scroeSum > mPlayScoreSum) {
						charcterMes = object.getString("charcter_mes1");
					} else {
						charcterMes = object.getString("charcter_mes2");
					}
				}

			}

			/******************************************
			 * 적용 시작
			 *******************************************/

			if (mStoryType == 5) {
				imgPrequel
						.setBackgroundResource(Datas.IMG_PREQULE_BG[prequelCharcter][prequelBg]);
			} else {
				// mBackgroundCopy starts at -1, so a step with no background before any is set
				// changes nothing, and a repeated index skips the reload.
				if (background != mBackgroundCopy) {
					mBackgroundCopy = background;
					layoutBg.setBackgroundResource(Datas.IMG_PLAY_BG[background]);
				}
			}

			imgCharcterLeft.setBackgroundResource(Datas.IMG_CHARCTER[charcterLeft][charcterFace]);
			imgCharcterRight.setBackgroundResource(Datas.IMG_CHARCTER[charcterRight][charcterFace]);
			imgBoxCharcter.setBackgroundResource(Datas.IMG_CHARCTER_BOX[charcterSmall]);

			String[] arName = { "마루이", "강태석", "한결", "윤세종" };
			String[] ss = { "루이야", "태석아", "결아", "세종아" };
			String[] ss1 = { "루이", "태석이", "결이", "세종이" };

			// The chosen member fills the ### and /// placeholders in onCharcterMes.
			int nameIndex = PreferencesData.getCharcterChoice(mContext);

			// Role names resolve the same way as the images above; any other name is shown as
			// written.
			if (charcterName.contains("캐릭터담당자")) {
				textName.setText(arName[mCharcterResponsibility]);
			} else if (charcterName.contains("배경담당자")) {
				textName.setText(arName[mBGResponsibility]);
			} else if (charcterName.contains("시나리오담당자")) {
				textName.setText(arName[PreferencesData
						.getWorkScenarioCharcter(mContext)]);
			} else if (charcterName.contains("연출담당자")) {
				textName.setText(arName[PreferencesData
						.getWorkDirectionCharcter(mContext)]);
			} else if (charcterName.contains("선택담당자")) {
				textName.setText(arName[nameIndex]);
			} else if (charcterName.contains("선택안된담당자")) {
				textName.setText(arName[PreferencesData
						.getCharcterChoiceFail(mContext)]);
			} else if (charcterName.contains("남주1")) {
				textName.setText(arName[mRandomCharcter[0]]);
			} else if (charcterName.contains("남주2")) {
				textName.setText(arName[mRandomCharcter[1]]);
			} else if (charcterName.contains("쪽지보낸남주")) {
				textName.setText(arName[mNoteCharcter]);
			} else {
				textName.setText(charcterName);
			}

			onCharcterMes(charcterMes, nameIndex);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 위에서 적용시키고 멧시지에 흐리게 처리하기
	public void onCharcterMes(String charcterMes, int nameIndex) {

		// Only the first marker found in this chain is replaced, so a message holding two kinds of
		// marker keeps the second as written.
		String[] arName = { "마루이", "강태석", "한결", "윤세종" };
		String[] arNameChoice1 = { "루이야", "태석아", "결아", "세종아" };
		String[] arNameChoice2 = { "루이", "태석이", "결이", "세종이" };

		if (charcterMes.contains("@#")) {
			// "@#" echoes the label of the choice button just tapped.
			String charcterMes1 = (String) arBtnChoice.get(mChoiceIndex)
					.getText();
			textMes.setText(charcterMes1);
		} else if (charcterMes.contains("@@")) {
			// "@@" uses mCharcterIndex, the member last opened in the character popup.
			String mes = charcterMes.replaceAll("@@", arName[mCharcterIndex]);
			textMes.setText(mes);
		} else if (charcterMes.contains("###")) {
			String mes = charcterMes.replaceAll("###", arNameChoice1[nameIndex]);
			textMes.setText(mes);
		} else if (charcterMes.contains("%%%")) {
			String mes = charcterMes.replaceAll("%%%", arName[PreferencesData
					.getCharcterChoiceFail(mContext)]);
			textMes.setText(mes);
		} else if (charcterMes.contains("///")) {
			String mes = charcterMes.replaceAll("///", arNameChoice2[nameIndex]);
			textMes.setText(mes);

		} else if (charcterMes.contains("aaa")) {
			String mes = charcterMes
					.replaceAll(
							"aaa",
							arNameChoice1[PreferencesData
									.getCharcterChoiceFail(mContext)]);
			textMes.setText(mes);

		} else if (charcterMes.contains("scenario")) {
			String mes = charcterMes
					.replaceAll(
							"scenario",
							arNameChoice2[PreferencesData
									.getWorkScenarioCharcter(mContext)]);
			textMes.setText(mes);
		} else if (charcterMes.contains("bgch")) {
			String mes = charcterMes.replaceAll("bgch", arNameChoice1[PreferencesData.getWorkBgCharcter(mContext)]);
			textMes.setText(mes);
		} else if (charcterMes.contains("backgroundcharcter")) {
			String mes = charcterMes
					.replaceAll(
							"backgroundcharcter",
							arNameChoice2[PreferencesData
									.getWorkBgCharcter(mContext)]);
			textMes.setText(mes);
		} else if (charcterMes.contains("direction")) {
			String mes = charcterMes
					.replaceAll(
							"direction",
							arNameChoice2[PreferencesData
									.getWorkDirectionCharcter(mContext)]);
			textMes.setText(mes);
		} else {
			textMes.setText(charcterMes);
		}

		// The listener below starts the next-button pulse when the text animation ends.
		onTextAnimation(textMes, textVisibleAniListener);

	};

	/**
	 * Skips the pulse on choice steps, which use their buttons, and while next is hidden.
	 */
	Animation.AnimationListener textVisibleAniListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {

			if (mStoryType != 1) {
				if(!mBtnNextInvisible){
					btnNextAlphaAni(btnNext);
				}
			}

		}
	};

	// 애니메이션
	public void onAnimation(int aniType) {

		// Type 0 waits and then plays the kiss animation, 1 fades in the prologue and then shows
		// the message box, 3 shows the ending illustration, 4 starts the sad-ending text, and any
		// other value fades the scene out and moves to the next step.
		View layout = null;

		// 대기용
		if (aniType == 0) {
			btnNext.setClickable(false);
			imgAnimation.setVisibility(View.VISIBLE);
			layout = imgAnimation;
			// false sends the shared fade below into onKissAnimation instead of back to the
			// message box.
			mPrequelAnimaitionOn = false;

			// 프롤로그
		} else if (aniType == 1) {
			layout = layoutBg;
			mPrequelAnimaitionOn = true;
			imgPrequel.setVisibility(View.VISIBLE);
			// 엔딩
		} else if (aniType == 3) {
			layout = layoutBg;
			mPrequelAnimaitionOn = true;
			imgEnding.setVisibility(View.VISIBLE);
			btnNext.setClickable(false);

			// A special date also unlocks its illustration for this stage; otherwise the image
			// follows mSuccessCharcterNum.
			if (mSpecialData) {

				Preferences.setSpecialIllustration(mContext, mStageNumber + "",
						true);
				imgEnding
						.setBackgroundResource(Datas.IMG_SPECIAL_DAY[mStageNumber]);
			} else {
				imgEnding
						.setBackgroundResource(Datas.IMG_ENDING_PREQULE[mSuccessCharcterNum]);
			}
			onAnimationAlpha(layout, 300, 2000, 0, 1,
					new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							layoutMesBox.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							btnEnd.setVisibility(View.VISIBLE);
						}
					});
			// Returns so that the shared fade at the end does not also run.
			return;
			// 새드엔딩
		} else if (aniType == 4) {
			btnNext.setClickable(false);
			layoutMesBox.setVisibility(View.INVISIBLE);
			textSadEndingMes.setVisibility(View.VISIBLE);
			onSadEnddingText();
			return;
			// 화면 전환
		} else {
			// The step carrying this animation was already rendered; when the fade ends the cursor
			// moves on and the background fades back in.
			btnNext.setClickable(false);
			onAnimationAlpha(layoutBg, 300, 2000, 1, 0,
					new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							layoutMesBox.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							imgPrequel.setVisibility(View.INVISIBLE);
							btnNext.setClickable(true);
							mNextIndex++;
							onPlayNext();
							onAnimationAlpha(layoutBg, 200, 2000, 0, 1, null);
						}
					});
			return;
		}

		// Shared fade for types 0 and 1; on day 40 it hides the ad layout and ends the game
		// through onPlayEnding.
		onAnimationAlpha(layout, 200, 2000, 0, 1,
				new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

						layoutMesBox.setVisibility(View.INVISIBLE);
						
						//마지막 40화에서 애드뷰 숨기기
						if(mStageNumberCopy==40){
							RelativeLayout layoutAdview = (RelativeLayout)findViewById(R.id.layout_adview);
							layoutAdview.setVisibility(View.INVISIBLE);	
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						// 첫번째 플레이에 스테이지 넘버 40 이라면
						if(mStageNumberCopy==40){
							onPlayEnding();
						}else{
							// 프롤로그 엔딩
							if(mPrequelAnimaitionOn){
								layoutMesBox.setVisibility(View.VISIBLE);
								// 키스애니메이션
							}else {
								onKissAnimation();
							}
						}
					}
				});
	}

	// 첫번째 플레이시 엔딩
	public void onPlayEnding() {

		// Unlocks the next stage only when this is the newest open one: stageOpen 47 gives 47 / 6
		// = 7, and day 40 + 7 = 47 matches, so 48 is stored.
		int stageOpen = Preferences.getStageOpen(mContext);
		int plusPosition = stageOpen / 6;

		if (stageOpen == mStageNumberCopy + plusPosition) {
			Preferences.setStageOpen(mContext, stageOpen + 1);
		}

		PreferencesData.setStageAllClear(mContext, true);

		// Blocks the back-key dialog while the ending plays.
		mEndClick = true;

		imgAnimation.setBackgroundResource(R.drawable.photo_alpha);
		imgAnimation.setVisibility(View.VISIBLE);

		onSoundPool(Datas.SOUND_POOL[2]);

		// endHandler runs the final fade half a second after the photo_alpha image appears.
		endHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * Created without a Looper, so it uses the looper of the thread constructing the activity,
	 * which is the main thread, and its views can be touched here.
	 */
	Handler endHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			imgAnimation.setVisibility(View.INVISIBLE);

			onAnimationAlpha(layoutBg, 2000, 3000, 1, 0,
					new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							layoutMesBox.setVisibility(View.INVISIBLE);
							
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							layoutBg.setVisibility(View.INVISIBLE);
							
							Intent it = new Intent(mContext,
									PuzzleActivity.class);
							// Opens the puzzle screen with endType 1 once the background has faded
							// out.
							it.putExtra("endType", 1);
							startActivity(it);
							finish();
						}
					});

		};
	};
	
	// 중복되지 않는 남주 뽑기
	public void onCharcterRandom() {
		
		
		
		// Stores -1 before the check below, which then recomputes the pair.
		PreferencesData.setCharcterRandom1(mContext, -1);
		
		if (PreferencesData.getCharcterRandom1(mContext) == -1) {

			ArrayList<Integer> arRandom = new ArrayList<Integer>();
			ArrayList<Integer> arRandomCharcterNum = new ArrayList<Integer>();

			// Removes the chosen and the rejected member, leaving the rest in ascending order; for
			// example choice 1 and fail 3 leave [0, 2], so 0 is first.
			for (int i = 0; i < 4; i++) {
				if (i != PreferencesData.getCharcterChoice(mContext)) {
					arRandom.add(i);
				}
			}

			for (int j = 0; j < arRandom.size(); j++) {
				if (arRandom.get(j) != PreferencesData
						.getCharcterChoiceFail(mContext)) {
					arRandomCharcterNum.add(arRandom.get(j));
				}
			}

			PreferencesData.setCharcterRandom1(mContext,
					arRandomCharcterNum.get(0));
			PreferencesData.setCharcterRandom2(mContext,
					arRandomCharcterNum.get(1));

			mRandomCharcter[0] = PreferencesData.getCharcterRandom1(mContext);
			mRandomCharcter[1] = PreferencesData.getCharcterRandom2(mContext);
		} else {
			mRandomCharcter[0] = PreferencesData.getCharcterRandom1(mContext);
			mRandomCharcter[1] = PreferencesData.getCharcterRandom2(mContext);
		}

	}

	public void onResuntEnding() {

		// Marks the result ending as cleared and switches to the end screen with no transition
		// animation.
		PreferencesData.setEndingClear(mContext, true);

		Intent it = new Intent(mContext, StoryEndActivity.class);
		startActivity(it);
		finish();
		overridePendingTransition(0, 0);
	};

	//엔딩퍼즐 획득하거나 일반스토리 엔딩했을때 레벨업시키기
	public void onIntent() {
		// Blocks further taps once the script is used up; special dates go to the puzzle reward,
		// and other chapters may unlock the next stage.
		btnNext.setClickable(false);
		if (mSpecialData) {
			onSpecialPuzzle();
		} else {

			int stageOpen = Preferences.getStageOpen(mContext);
			int plusPosition = stageOpen / 6;

			// Same rule as in onPlayEnding: stageOpen 12 gives 12 / 6 = 2, and day 10 + 2 = 12
			// unlocks 13, while replays of older days unlock nothing.
			if (stageOpen == mStageNumberCopy + plusPosition) {
				Preferences.setStageOpen(mContext, stageOpen + 1);
			}

		}

		onAnimationFinish();
	}

	public void onAnimationFinish() {
		// Fades the background out and closes the screen when the fade ends.
		onAnimationAlpha(layoutBg, 500, 2000, 1, 0,
				new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						layoutBg.setVisibility(View.INVISIBLE);
						finish();
					}
				});
	}

	//스페셜엔딩 끝날때 퍼즐 얻기
	public void onSpecialPuzzle() {
		// On the first clear of this special date, a piece 0 to 8 not yet owned is drawn at
		// random; piece 1 is always treated as owned, so it is never drawn here.
		if (!Preferences.getSpecialDayClear(mContext, mSpecialDataNumber
				+ "")) {

			int random;

			while (true) {

				random = (int) (Math.random() * 9);

				boolean result;

				if (random == 1) {
					result = true;
				} else {
					result = Preferences.getPuzzleData(mContext, random + "");
				}

				if (!result) {
					break;
				}
			}

			Preferences.setPuzzleData(mContext, random + "", true);

			Intent it = new Intent(mContext, PuzzleAcquisitionActivity.class);
			startActivity(it);
			
			finish();

		} else {
			onAnimationFinish();
		}

		// Stored after both branches, so a later replay takes the onAnimationFinish path.
		Preferences.setSpecialDayClear(mContext, mSpecialDataNumber + "", true);
	}

	public void onKissAnimation() {

		// The counter restarts for each kiss while mAnimationIndex wraps at 9: ticks 1 to 9 show
		// frames 0 to 8, ticks 10 to 18 show them again, and the 19th tick ends the animation.
		onSoundPool(Datas.SOUND_POOL[10]);
		// Each kiss counts its ticks from 0.
		mAnimationFinsh = 0;

		mTimer = new Timer();

		TimerTask mTask = new TimerTask() {

			@Override
			public void run() {
				// TimerTask runs on a timer thread, so frame changes and counters are posted to
				// the UI thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// At this point the timer stops, and the fade-out starts the next step as
						// soon as it begins.
						if (mAnimationFinsh >= 18) {
							mTimer.cancel();

							onAnimationAlpha(imgAnimation, 200, 2000, 1, 0,
									new Animation.AnimationListener() {

										@Override
										public void onAnimationStart(
												Animation animation) {

											mNextIndex++;

											onPlayNext();
										}

										@Override
										public void onAnimationRepeat(
												Animation animation) {
										}

										@Override
										public void onAnimationEnd(
												Animation animation) {

											imgAnimation
													.setVisibility(View.INVISIBLE);
										}
									});
						} else {
							if (mAnimationIndex == 9) {
								mAnimationIndex = 0;
							}

							imgAnimation
									.setBackgroundResource(Datas.IMG_KISS_ANIMATION[mAnimationIndex]);
							mAnimationIndex++;
							mAnimationFinsh++;
						}
					}
				});
			}
		};

		// First tick at once, then one every 100 ms.
		mTimer.schedule(mTask, 0, 100);

	}

	// 호감도가 가장 높은 캐릭터와 쪽지 보낸 남주 정하기
	public void onScoreDataSet() {

		// Sorts a copy to get the top score, then takes the first member holding it, so ties go to
		// the lowest index: scores [5, 9, 9, 2] give member 1.
		int[] arScore = new int[4];
		int[] arScore_Copy = new int[4];

		for (int j = 0; j < 4; j++) {
			int statSum = Preferences.getScoreSum(mContext, j + "");
			arScore[j] = statSum;
			arScore_Copy[j] = statSum;
		}

		Arrays.sort(arScore);

		for (int i = 0; i < 4; i++) {
			if (arScore[3] == arScore_Copy[i]) {
				mSuccessCharcterNum = i;
				break;
			}
		}

		// The note sender is chosen once and stored, with -1 meaning not yet set.
		if (PreferencesData.getNoteCharcter(mContext) == -1) {

			int charcterSketch = 0;

			for (int i = 0; i < 4; i++) {
				if (PreferencesData.getCharcterSketch(mContext, i + "")) {
					charcterSketch = i;
					break;
				}
			}

			int[] arFightCharcter = new int[2];
			ArrayList<Integer> arNoFightCharcter = new ArrayList<Integer>();

			// The sketch member and the background member form one pair; the rest form the other
			// list, for example sketch 0 and background 2 leave [1, 3].
			arFightCharcter[0] = charcterSketch;
			arFightCharcter[1] = PreferencesData.getWorkBgCharcter(mContext);

			for (int i = 0; i < 4; i++) {
				if (i != charcterSketch
						&& i != PreferencesData.getWorkBgCharcter(mContext)) {
					arNoFightCharcter.add(i);
				}
			}

			boolean noteCharcterON = false;

			// If the top member is in the pair, the sender is one of the other two at random;
			// otherwise it is the other non-pair member, so top 3 gives 1.
			for (int i = 0; i < 2; i++) {
				if (arFightCharcter[i] == mSuccessCharcterNum) {
					noteCharcterON = true;
					int random = (int) (Math.random() * 2);
					mNoteCharcter = arNoFightCharcter.get(random);
					break;
				}
			}
			if (!noteCharcterON) {
				if (arNoFightCharcter.get(0) == mSuccessCharcterNum) {
					mNoteCharcter = arNoFightCharcter.get(1);
				} else {
					mNoteCharcter = arNoFightCharcter.get(0);
				}
			}

			PreferencesData.setNoteCharcter(mContext, mNoteCharcter);

		} else {
			mNoteCharcter = PreferencesData.getNoteCharcter(mContext);
		}

	}

	//새드엔딩하고 애니메이션 처럼 그대로 텍스트가 바뀌게하기
	public void onSadEnddingText() {

		// Shows line mEndingTextNext with a fade-in and blocks the next button until it finishes;
		// after three lines, index 3 starts the ending illustration.
		textSadEndingMes.setVisibility(View.VISIBLE);
		btnSadNext.setVisibility(View.VISIBLE);

		if (mEndingTextNext == 3) {
			onAnimation(3);
		} else {

			String[] sadMes = getResources().getStringArray(
					R.array.sad_ending_mes);
			textSadEndingMes.setText(sadMes[mEndingTextNext]);

			onAnimationAlpha(textSadEndingMes, 500, 2000, 0, 1,
					new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							btnSadNext.setClickable(false);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							btnSadNext.setClickable(true);
						}
					});
		}
	}

	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// After the fade, result ending 1 opens the end screen, ending 0 closes the screen,
			// and any other value, including -1 for regular and special chapters, goes through
			// onSpecialPuzzle.
			if (v.getId() == R.id.btn_end) {

				mEndClick = true;
				btnEnd.setClickable(false);
				onAnimationAlpha(layoutBg, 500, 2500, 1, 0,
						new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
								layoutMesBox.setVisibility(View.INVISIBLE);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								
								layoutBg.setVisibility(View.INVISIBLE);
								
								// 결과 엔딩
								if (mEndingResult == 1) {
									onResuntEnding();

									// 일반엔딩
								} else if (mEndingResult == 0) {
									layoutBg.setVisibility(View.INVISIBLE);
									finish();

									// 스페셜데이트 엔딩
								} else {
									onSpecialPuzzle();
								}
							}
						});

			} else if (v.getId() == R.id.btn_sad_next) {
				// Fades the current line out before advancing to the next one.
				btnSadNext.setClickable(false);
				onAnimationAlpha(textSadEndingMes, 500, 1500, 1, 0,
						new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								mEndingTextNext++;
								onSadEnddingText();
							}
						});
			} else if (v.getId() == R.id.btn_next) {

				// Advances one step; most player-driven progress passes through here.
				onSoundPool(R.raw.talkbutton);
				mNextIndex++;
				onPlayNext();

			} else if (v.getId() == R.id.btn_back) {
				layoutWorkPopup.setVisibility(View.INVISIBLE);

			} else if (v.getId() == R.id.btn_charcter_cancel) {
				layoutCharcterPopup.setVisibility(View.INVISIBLE);

			} else if (v.getId() == R.id.btn_charcter_selection) {

				// Only the first pick of a member stores the sketch flag and
				// CHARCTER_SELECTION_SCORE, so picking again adds no score.
				if (!PreferencesData.getCharcterSketch(mContext, mCharcterIndex
						+ "")) {
					PreferencesData.setCharcterSketch(mContext, mCharcterIndex
							+ "", true);
					Preferences.setScoreSum(mContext, mCharcterIndex + "",
							Strings.CHARCTER_SELECTION_SCORE);
				}

				layoutCharcterPopup.setVisibility(View.INVISIBLE);
				mNextIndex++;
				onPlayNext();
			}

		}
	};

	View.OnClickListener onClickChoice = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The tag 0 to 2 selects the choice_result entry read by the next result step, and the
			// label echoed by "@#".
			onSoundPool(Datas.SOUND_POOL[1]);

			mChoiceIndex = (Integer) v.getTag();
			mNextIndex++;
			onPlayNext();
		}
	};

	View.OnClickListener onClickWork = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// A member already given a role, or the sketch member, shows btn_11_3 and is disabled;
			// the second check overrides the first for the sketch member.
			mWorkChoiceIndex = (Integer) v.getTag();

			for (int i = 0; i < 4; i++) {
				if (PreferencesData.getWorkChoice(mContext, i + "")) {
					arBtnWorkList.get(i).setImageResource(R.drawable.btn_11_3);
					arBtnWorkList.get(i).setClickable(false);
				} else {
					arBtnWorkList.get(i).setImageResource(0);
					arBtnWorkList.get(i).setClickable(true);
				}

				if (PreferencesData.getCharcterSketch(mContext, i + "")) {
					arBtnWorkList.get(i).setImageResource(R.drawable.btn_11_3);
					arBtnWorkList.get(i).setClickable(false);
				}

			}

			layoutWorkPopup.setVisibility(View.VISIBLE);
			animationScaleIn(arBtnWorkList.get(0), 300);
			animationScaleIn(arBtnWorkList.get(1), 500);
			animationScaleIn(arBtnWorkList.get(2), 700);
			animationScaleIn(arBtnWorkList.get(3), 900);

		}
	};

	View.OnClickListener onClickWorkList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The tag picks the object-particle form of the name; accepting the dialog runs
			// onAlertDialog.
			mWorkListIndex = (Integer) v.getTag();

			String[] arName = { "마루이를", "강태석을", "한결을", "윤세종을" };

			alertDialog(arName[mWorkListIndex] + " 선택하시겠습니까?");

		}
	};

	View.OnClickListener onClickCharcterList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Taps are ignored unless the current pick step has hidden the next button.
			if (mBtnNextInvisible) {
				mCharcterIndex = (Integer) v.getTag();
				imgCharcterPopup
						.setImageResource(Datas.IMG_CHARCTER_POPUP_DETAIL[mCharcterIndex]);
				layoutCharcterPopup.setVisibility(View.VISIBLE);

				onSoundPool(Datas.SOUND_POOL[13]);
			}

		}
	};

	View.OnClickListener onClickCharcterChoice = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Stores the chosen member and advances without waiting for animation.
			if (v.getId() == R.id.btn_choice_charcter1) {
				PreferencesData.setCharcterChoice(mContext,
						mCharcterResponsibility);
			} else if (v.getId() == R.id.btn_choice_charcter2) {
				PreferencesData.setCharcterChoice(mContext, mBGResponsibility);
			}

			mNextIndex++;
			onPlayNext();

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only hintCode 0 from a returning screen closes this one.
		if (resultCode == RESULT_OK) {

			int hintCode = intent.getIntExtra("hintCode", -1);

			switch (hintCode) {

			case 0:
				finish();
				break;

			}
		}
	}

	// 뒤로가기 버튼
	@Override
	public void onBackPressed() {

		// Once the ending has started, the back key does nothing.
		if (!mEndClick) {
			alertDialogFinsh("플레이를 종료하시겠습니까?");
		}

	}

	@Override
	public void onResume() {
		// Restarts the chapter's background music if the last music key read was bgm_start.
		super.onResume();
		// 소리때문에 해줌
		if (mSoundOnOFF) {
			onBGM(Datas.BGM_SOUND[mBGMType], true);
		}
	}

	@Override
	public void onDestroy() {
		// Stops the kiss timer so no further frame updates are posted after the screen is
		// destroyed.
		super.onDestroy();

		if (mTimer != null) {
			mTimer.cancel();
		}
	}

}
