/*
 * Runs one phone-screen story scene. It loads a JSON script chosen by intent extras and shows one
 * entry per Next tap in a message box, a chat list or a cafe view. When a script loaded without a
 * type extra runs out, chat rows become clickable: the player opens character profiles, and the
 * order of first views sets scores. In KakaoStory mode the player picks a post from four buttons,
 * and Next instead walks a fixed six-step comment sequence. Both paths end in onIntent, which may
 * unlock the next stage and then fades out before finishing.
 */
package com.day.firstkiss;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.day.firstkiss.adapter.KatalkAdapter;
import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.PreferencesData;
import com.day.firstkiss.db.Strings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhonActivity extends BaseActivity {
    private LinearLayout layoutMesBox, layoutProfileBtn;
    private RelativeLayout layoutMain, layoutCafeBg, layoutKatalkProfile, layoutKasComment;
    private Button btnNext, btnProFileCancle, btnProFileX, btnProFileInference;
    private ImageView imgBoxCharcter;
    private TextView textName, textMes, textKasMes;
    private View layoutPhonKatalk, layoutPhonKatalkList, layoutPhonCate, layoutPhonKas,
            layoutPhonKatalkProfile;
    /**
     * Comment slots 0 to 3 of the KakaoStory post; onKasCommentNext fills one per step for steps 0
     * to 3.
     */
    private ArrayList<TextView> arTextKasComment = new ArrayList<TextView>();
    /**
     * Cafe comment views from text_comment1 to text_comment5; onStory writes background values 2
     * to 6 into indices 0 to 4.
     */
    private ArrayList<TextView> arTextComment = new ArrayList<TextView>();
    private ArrayList<TextView> arTextMes = new ArrayList<TextView>();
    /**
     * Lock images and choice buttons share indexing, so index i of each belongs to the button
     * tagged i.
     */
    private ArrayList<ImageView> arImgKasLock = new ArrayList<ImageView>();
    private ArrayList<Button> arBtnKasChoice = new ArrayList<Button>();
    /**
     * Starts at -1 so the first script entry always applies its background; later entries change
     * it only when the value differs.
     */
    private int backgroundCopy = -1;
    /**
     * mNextIndex is the script entry on screen; mKasCommentNext counts KakaoStory comment steps 0
     * to 5, and reaching 6 ends the scene.
     */
    private int mNextIndex = 0, mStageNumber = 0, mStoryType = 0, mType = 0, mProfileChoice = 0,
            mKasPosition = 0, mKasCommentNext = 0;
    /**
     * JSON array text of the current script; stays empty in KakaoStory mode, where onPlayNext
     * never runs.
     */
    private String mData = "";
    /**
     * mKaTalkClickON gates chat row clicks and turns on only after a default-type script is
     * exhausted; mKakaoStory comes from the intent and selects the comment mode.
     */
    private boolean mKaTalkClickON = false, mKakaoStory = false;
    // 카톡 클릭 읽었는지 체크
    private boolean[] mKaTalkFinsh = new boolean[4];
    private KatalkAdapter mKatalkAdapter;
    private ListView mListView;
    View.OnClickListener onClickKas = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the zero-based index set in onBtnSetting; saving it makes later visits
            // lock the other three posts.
            mKasPosition = (Integer) v.getTag();
            PreferencesData.setKasPosting(mContext, mKasPosition);
            layoutKasComment.setVisibility(View.VISIBLE);
            layoutMesBox.setVisibility(View.VISIBLE);
            imgBoxCharcter.setBackgroundResource(Datas.IMG_CHARCTER_BOX[1]);
            textName.setText("반하니");
            textMes.setText("나 너무 힘든데 누가 댓글 좀 달아주라…");
            layoutKasComment.setBackgroundResource(R.drawable.bg_phone_play_8);
            // Shows the chosen button's post text as the body of the post being commented on.
            textKasMes.setText(arBtnKasChoice.get(mKasPosition).getText());
        }
    };
    /**
     * 프로필 버튼 눌렀을 때 이벤트 리스너
     */
    View.OnClickListener onClickProfile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The X button closes the profile and ends the scene once all four characters have
            // been viewed; the cancel branch closes it without that check.
            if (v.getId() == R.id.btn_profile_x) {
                layoutPhonKatalkProfile.setVisibility(View.INVISIBLE);
                layoutMesBox.setVisibility(View.VISIBLE);
                int first = 0;
                // Counts viewed characters; all four flags must be true, so one unviewed character
                // keeps the scene open.
                for (int i = 0; i < 4; i++) {
                    if (mKaTalkFinsh[i]) {
                        first++;
                    }
                }
                if (first >= 4) {
                    onIntent();
                }
            } else {
                if (v.getId() == R.id.btn_profile_cancle) {
                    layoutPhonKatalkProfile.setVisibility(View.INVISIBLE);
                    layoutMesBox.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Row taps are ignored while the script is still being stepped through.
                if (mKaTalkClickON) {
                    // The rows hold only the chat lines of the script, so the clicked row's line is
                    // taken from the list, not from the script by position.
                    JSONObject object = (JSONObject) parent.getItemAtPosition(position);
                    // Rows with click_type 0 are plain lines with no profile behind them.
                    int clickType = object.getInt("click_type");
                    int charcterNum = 0;
                    if (!object.isNull("charcter_num")) {
                        // A missing charcter_num means character 0; the value indexes mKaTalkFinsh
                        // and the profile images, so it must be 0 to 3.
                        charcterNum = object.getInt("charcter_num");
                    }
                    if (clickType != 0) {
                        // Only the first view of each character scores. The stored order counter
                        // gives the first-viewed character KATALK_PROFILE_SCORE[0], the next [1],
                        // and so on. Viewing character 2 and then character 0 gives 2 the score at
                        // [0] and 0 the score at [1]; reopening 2 adds nothing.
                        if (PreferencesData.getKatalkProfileData(mContext, "" + charcterNum) == false) {
                            PreferencesData.setKatalkProfileData(mContext, "" + charcterNum, true);
                            int order = PreferencesData.getKatalkProfileDataOrder(mContext);
                            Preferences.setScoreSum(mContext, "" + charcterNum,
                                    Strings.KATALK_PROFILE_SCORE[order]);
                            PreferencesData.setKatalkProfileDataOrder(mContext, order + 1);
                            Log.d("AA", "charcterNum:" + charcterNum);
                            Log.d("AA", "KATALK_PROFILE_SCORE:" + Strings.KATALK_PROFILE_SCORE[order]);
                        }

                        layoutKatalkProfile.setBackgroundResource(Datas.IMG_KATALK_PROFILE[charcterNum]);
                        layoutMesBox.setVisibility(View.INVISIBLE);
                        layoutPhonKatalkProfile.setVisibility(View.VISIBLE);
                        animationScaleIn(layoutPhonKatalkProfile, 0);
                        // Marked on every view, repeat or not, for the all-viewed check in
                        // onClickProfile.
                        mKaTalkFinsh[charcterNum] = true;
                        onSoundPool(Datas.SOUND_POOL[13]);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phon);
        // Every character starts unviewed for each run of the scene.
        for (int i = 0; i < 4; i++) {
            mKaTalkFinsh[i] = false;
        }
        // Order matters: onBtnSetting reads the kakaoStory extra into mKakaoStory, so the check
        // must come after it. In story mode entry 0 is shown here, and later entries on Next.
        onBtnSetting();
        if (!mKakaoStory) {
            onPlayNext();
        }
    }

    public void onBtnSetting() {
        layoutPhonKatalk = (View) findViewById(R.id.layout_phon_katalk);
        layoutPhonKatalkList = (View) findViewById(R.id.layout_phon_katalk_list);
        layoutPhonCate = (View) findViewById(R.id.layout_phon_cafe);
        layoutPhonKas = (View) findViewById(R.id.layout_phon_kas);
        layoutPhonKatalkProfile = (View) findViewById(R.id.layout_phon_katalk_profile);
        layoutMesBox = (LinearLayout) findViewById(R.id.layout_mes_box);
        layoutProfileBtn = (LinearLayout) findViewById(R.id.layout_profile_btn);
        layoutMain = (RelativeLayout) findViewById(R.id.layout_main);
        layoutCafeBg = (RelativeLayout) findViewById(R.id.layout_cafe_bg);
        layoutKatalkProfile = (RelativeLayout) findViewById(R.id.layout_katalk_profile);
        layoutKasComment = (RelativeLayout) findViewById(R.id.layout_kas_comment);
        imgBoxCharcter = (ImageView) findViewById(R.id.img_box_charcter);
        textKasMes = (TextView) findViewById(R.id.text_kas_mes);
        textName = (TextView) findViewById(R.id.text_name);
        textMes = (TextView) findViewById(R.id.text_mes);
        // ////////////카카오톡
        mKatalkAdapter = new KatalkAdapter(mContext);
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(onListClick);
        mListView.setAdapter(mKatalkAdapter);
        String textCommentID, btnKasID, textCommentResID, btnKasResID;
        String imgKasID, imgKasResID, textID, textResID;
        // Resolves view ids by name in numeric order, so list index equals the number in the id
        // minus one.
        for (int i = 1; i < 6; i++) {
            textCommentID = "text_comment" + i;
            textCommentResID = "" + getResources().getIdentifier(textCommentID, "id", getPackageName());
            TextView textComment = (TextView) findViewById(Integer.parseInt(textCommentResID));
            arTextComment.add(textComment);
        }
        for (int i = 1; i < 5; i++) {
            // 카스 락
            imgKasID = "img_kas_lock" + i;
            imgKasResID = "" + getResources().getIdentifier(imgKasID, "id", getPackageName());
            ImageView imgKasLock = (ImageView) findViewById(Integer.parseInt(imgKasResID));
            arImgKasLock.add(imgKasLock);
            // 카스 문구
            textID = "text_mes" + i;
            textResID = "" + getResources().getIdentifier(textID, "id", getPackageName());
            TextView textMes = (TextView) findViewById(Integer.parseInt(textResID));
            arTextMes.add(textMes);
            // 카스 영역
            textCommentID = "text_kas_comment" + i;
            textCommentResID = "" + getResources().getIdentifier(textCommentID, "id", getPackageName());
            TextView textKasComment = (TextView) findViewById(Integer.parseInt(textCommentResID));
            arTextKasComment.add(textKasComment);
            // 카스 버튼
            btnKasID = "btn_kas_choice" + i;
            btnKasResID = "" + getResources().getIdentifier(btnKasID, "id", getPackageName());
            Button btnKasChoice = (Button) findViewById(Integer.parseInt(btnKasResID));
            // Zero-based tag read back by onClickKas as the post index.
            btnKasChoice.setTag(i - 1);
            btnKasChoice.setOnClickListener(onClickKas);
            arBtnKasChoice.add(btnKasChoice);
        }
        btnProFileX = (Button) findViewById(R.id.btn_profile_x);
        btnProFileCancle = (Button) findViewById(R.id.btn_profile_cancle);
        btnProFileInference = (Button) findViewById(R.id.btn_profile_inference);
        btnProFileX.setOnClickListener(onClickProfile);
        btnProFileCancle.setOnClickListener(onClickProfile);
        btnProFileInference.setOnClickListener(onClickProfile);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSoundPool(R.raw.talkbutton);
                // KakaoStory shows the current step before advancing, so the first tap shows step
                // 0. Story mode advances first because onCreate already showed entry 0.
                if (mKakaoStory) {
                    onKasCommentNext();
                    mKasCommentNext++;
                } else {
                    mNextIndex++;
                    onPlayNext();
                }
            }
        });
        mStageNumber = getIntent().getIntExtra("stageNumber", 0);
        // Type is -1 when the extra is absent; that case loads the stage script below and later
        // switches to profile click mode.
        mType = getIntent().getIntExtra("type", -1);
        mKakaoStory = getIntent().getBooleanExtra("kakaoStory", false);
        if (mKakaoStory) {
            layoutMesBox.setVisibility(View.INVISIBLE);
            layoutPhonKas.setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; i++) {
                // -1 means no post is saved yet. Once one is saved, the other three buttons are
                // made unclickable and show their lock, leaving only the saved post selectable.
                if (PreferencesData.getKasPosting(mContext) != -1
                        && PreferencesData.getKasPosting(mContext) != i) {
                    arBtnKasChoice.get(i).setClickable(false);
                    arImgKasLock.get(i).setVisibility(View.VISIBLE);
                }
            }
            // Staggered delays of 300 to 900 ms make the four posts pop in one after another.
            animationScaleIn(arBtnKasChoice.get(0), 300);
            animationScaleIn(arBtnKasChoice.get(1), 500);
            animationScaleIn(arBtnKasChoice.get(2), 700);
            animationScaleIn(arBtnKasChoice.get(3), 900);
        } else {
            mProfileChoice = getIntent().getIntExtra("mProfileChoice", 0);
            // Type 1 loads a profile interpretation script and type 2 a chat story, both picked by
            // mProfileChoice; any other type loads the script for mStageNumber.
            if (mType == 1) {
                mData = readLicenseFromRawResource(Datas.KATALK_PROFILE_INTERPERTATION[mProfileChoice], 0,
                        true);
            } else {
                if (mType == 2) {
                    layoutPhonKatalk.setVisibility(View.VISIBLE);
                    mData = readLicenseFromRawResource(Datas.KATALK_STORY[mProfileChoice], 0, true);
                } else {
                    layoutPhonKatalk.setVisibility(View.VISIBLE);
                    mData = readLicenseFromRawResource(Datas.STORY_DATA[mStageNumber], 0, true);
                }
            }
        }
    }

    /**
     * 카카오 스토리 대화형식으로 진행
     * 
     */
    public void onKasCommentNext() {
        // Steps run from 0 to 5; the tap after step 5 ends the scene.
        if (mKasCommentNext >= 6) {
            onIntent();
        } else {

            // A fixed table picks the box image per step; for example step 2 uses
            // IMG_CHARCTER_BOX[5], and steps 4 and 5 both use box 1.
            imgBoxCharcter.setBackgroundResource(Datas.IMG_CHARCTER_BOX[new int[] { 3, 4, 5, 6, 1, 1 }[mKasCommentNext]]);
            String[] arName = getResources().getStringArray(R.array.charcter_name);

            // The speaker name comes from the charcter_name array at the step index.
            textName.setText(arName[mKasCommentNext]);
            // Two placeholders are filled before display: 배경담장자 with the name at the stored work
            // background character index, and ### with the name at the stored
            // getCharcterChoiceFail index, both taken from the same name array.
            if (Strings.KAS_COMMENT[mKasPosition][mKasCommentNext].contains("배경담장자")) {
                int bgIndex = PreferencesData.getWorkBgCharcter(mContext);
                String mes = Strings.KAS_COMMENT[mKasPosition][mKasCommentNext].replaceAll("배경담장자",
                        arName[bgIndex]);
                textMes.setText(mes);
            } else {
                if (Strings.KAS_COMMENT[mKasPosition][mKasCommentNext].contains("###")) {
                    // 짝꿍이름 넣기
                    String mes = Strings.KAS_COMMENT[mKasPosition][mKasCommentNext].replaceAll("###",
                            arName[PreferencesData.getCharcterChoiceFail(mContext)]);
                    textMes.setText(mes);
                } else {
                    textMes.setText(Strings.KAS_COMMENT[mKasPosition][mKasCommentNext]);
                }
            }
            // Only steps 0 to 3 change the comment background and copy the shown text into a
            // comment slot; steps 4 and 5 appear only in the message box.
            if (mKasCommentNext < 4) {
                layoutKasComment.setBackgroundResource(Datas.IMG_KAS_COMMENT_BG[mKasCommentNext]);
                arTextKasComment.get(mKasCommentNext).setText(textMes.getText());
            }
            onSoundPool(Datas.SOUND_POOL[12]);
        }

    }

    /**
     * 다음 스토리 진행 메소드
     * 
     * 스토리 다 끝나면 클릭 형식으로 진행
     */
    public void onPlayNext() {
        layoutMesBox.setVisibility(View.VISIBLE);
        // Stops the Next button pulse left from the previous entry before a new line is shown.
        btnNext.clearAnimation();
        try {
            // The script is reparsed on every step. A parse or key error is caught below and only
            // logged, leaving the screen as it was.
            JSONArray jaArray = new JSONArray(mData);

            if (jaArray.length() <= mNextIndex) {
                // Running past the last entry switches a default-type script to profile click mode
                // with Next hidden, while types 1 and 2 end the scene.
                if (mType == -1) {
                    mKaTalkClickON = true;
                    btnNext.setVisibility(View.INVISIBLE);
                    alertDialog("보고싶은 사람의 프로필을 눌러서 확인해 보세요! 누구의 프로필을 먼저 보냐에 따라 스토리 진행에 반영됩니다^^");
                } else {
                    onIntent();
                }
            } else {
                JSONObject object = jaArray.getJSONObject(mNextIndex);
                mStoryType = object.getInt("story_type");
                // story_type 0 is a plain line with Next shown; 1 appends the entry to the chat
                // list and scrolls to the newest row; 2 reveals the cafe layout. Every type then
                // goes through onStory.
                if (mStoryType == 0) {
                    btnNext.setVisibility(View.VISIBLE);
                } else {
                    if (mStoryType == 1) {
                        layoutPhonKatalk.setVisibility(View.VISIBLE);
                        mKatalkAdapter.onStory(object);
                        mListView.setSelection(mKatalkAdapter.getCount() - 1);
                    } else {
                        if (mStoryType == 2) {
                            layoutPhonCate.setVisibility(View.VISIBLE);
                        }
                    }
                }

                onStory(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 스토리 진행 메소드
     * 
     * @param object
     */
    public void onStory(JSONObject object) {
        int charcter = 0;
        int charcterSmall = 0, background = 0;
        String charcterName = "", charcterMes = "";
        try {
            // Only charcter is optional. A missing charcter_small, background, charcter_name or
            // charcter_mes makes getInt or getString throw, skipping the text update for that
            // entry.
            if (!object.isNull("charcter")) {
                charcter = object.getInt("charcter");
            }

            charcterSmall = object.getInt("charcter_small");
            background = object.getInt("background");
            charcterName = object.getString("charcter_name");
            charcterMes = object.getString("charcter_mes");

            if (background != backgroundCopy) {
                backgroundCopy = background;
                // In type 1 a nonzero background selects a cafe comment image. Values above 1 also
                // fill a comment view, for example background 3 writes the line into
                // arTextComment[1].
                if (mType == 1) {
                    if (background == 0) {
                        layoutCafeBg.setBackgroundResource(Datas.IMG_KATALK_CAFE_BG[mProfileChoice]);
                    } else {
                        layoutCafeBg.setBackgroundResource(Datas.IMG_KATALK_CAFE_COMMENT_BG[background]);
                        if (background > 1) {
                            arTextComment.get(background - 2).setText(charcterMes);
                        }
                    }
                } else {
                    if (background == 0) {
                        layoutMain.setBackgroundResource(R.drawable.bg_0_phone);
                    } else {
                        layoutMain.setBackgroundResource(Datas.IMG_PLAY_BG[background]);
                    }
                }
            }
            imgBoxCharcter.setBackgroundResource(Datas.IMG_CHARCTER_BOX[charcterSmall]);
            // In story mode ### is replaced from this fixed four-name list, indexed by the stored
            // choice, and not from the resource array used in KakaoStory mode.
            String[] arNameChoice = { "루이", "태석이", "결이", "세종이" };
            if (charcterMes.contains("###")) {
                // 짝꿍이름 넣기
                charcterMes = charcterMes.replaceAll("###",
                        arNameChoice[PreferencesData.getCharcterChoiceFail(mContext)]);
            }

            textName.setText(charcterName);
            textMes.setText(charcterMes);
            // When the text animation ends, the listener may start the Next button animation.
            onTextAnimation(textMes, textVisibleAniListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onIntent() {
        Log.d("AA", "끝!");
        // Disables Next so taps during the closing fade cannot step the script again.
        btnNext.setClickable(false);
        int stageOpen = Preferences.getStageOpen(mContext);
        // Unlocks the next stage only when the stored count matches this stage plus one plus
        // stageOpen / 6. For example, stageOpen 3 and stage 2 give 3 == 2 + 1 + 0, so it becomes
        // 4; with stageOpen 7, stage 5 matches because 5 + 1 + 1 = 7. Replaying an older stage
        // leaves the count alone.
        int plusPosition = stageOpen / 6;
        if (stageOpen == (mStageNumber + 1) + plusPosition) {
            Preferences.setStageOpen(mContext, stageOpen + 1);
        }
        onAnimationFinish();
    }

    public void onAnimationFinish() {
        // Runs the base class alpha animation on the main layout; only when it ends is the layout
        // hidden and the activity finished.
        onAnimationAlpha(layoutMain, 500, 2000, 1, 0, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutMain.setVisibility(View.INVISIBLE);
                finish();
            }
        });
    }

    /**
     * 텍스트 애니메이션이 끝나면 다음 버튼 애니메이션 시작
     */
    Animation.AnimationListener textVisibleAniListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Only plain story_type 0 lines pulse the Next button. Chat and cafe entries and
            // profile click mode leave it still.
            if (mStoryType == 0 && !mKaTalkClickON) {
                btnNextAlphaAni(btnNext);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through the base class dialog instead of closing straight
        // away.
        alertDialogFinsh("플레이를 종료하시겠습니까?");
    }
}
