/*
 * Shows a phone-style chat list with four selectable profiles and launches PhonActivity for the
 * one the player picks. In chat mode (type 0) the next button steps through intro lines, and only
 * after that do the selectors start the chat, recording progress and score before leaving. In cafe
 * interpretation mode (type 1) the entries show fixed labels, and a tap opens a profile panel
 * whose confirm button records the choice and leaves. mProfileChoice is set by a selector tap and
 * read later by onKatalkPlay, onKatalkInterpretation and the profile buttons. onResume greys out
 * and disables selectors based on the stored choices.
 */
package com.day.firstkiss;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.PreferencesData;
import com.day.firstkiss.db.Strings;

import java.util.ArrayList;

/**
 * 톡 리스트 보여주는 액티비티
 *
 */
public class KatalkListActivity extends BaseActivity {

    private LinearLayout layoutProfileBtn; // 톡 프로파일 버튼 레이아웃
    private LinearLayout layoutMesBox; // 톡 메세지 박스 레이아웃
    private RelativeLayout layoutKatalkProfile; // 톡 프로필 이미지 레이아웃
    private RelativeLayout layoutKatalkListBg; // 톡 리스트 배경 레이아웃
    private View layoutPhonKatalkProfile; // 톡 프로파일 레이아웃
    private View layoutPhonKatalkList; // 톡 리스트 레이아웃

    private TextView textName; // 대화하는 이름
    private TextView textMes; // 대화내용

    private ArrayList<TextView> arTextMes = new ArrayList<TextView>(); // 톡 메세지 텍스트
    private ArrayList<Button> arBtnSelector = new ArrayList<Button>(); // 선택 버튼

    private Button btnNext; // 다음 버튼

    /**
     * Holds the tapped selector's tag, 0 to 3; it is used both as a preference key (2 becomes "2")
     * and as an index into Datas.IMG_KATALK_PROFILE.
     */
    private int mProfileChoice = 0; // 선택한 프로필의 번호
    private int mStageNumber = 0; // 스테이지 번호
    /**
     * Counts next taps: values 0 to 5 index the my_katalk string array, and 6 unlocks the list.
     */
    private int mNextIndex = 0; // 다음 건너뛴 인덱스
    /**
     * Read from the "type" intent extra; a missing extra gives 0, which is chat mode.
     */
    private int mType = 0; // 0:카톡 , 1:해석

    /**
     * Stays false until the intro lines have been stepped through, so chat-mode selector taps are
     * ignored until then.
     */
    private boolean btnOnOff = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phon);

        layoutProfileBtn = (LinearLayout) findViewById(R.id.layout_profile_btn);
        layoutMesBox = (LinearLayout) findViewById(R.id.layout_mes_box);
        layoutKatalkProfile = (RelativeLayout) findViewById(R.id.layout_katalk_profile);
        layoutKatalkListBg = (RelativeLayout) findViewById(R.id.layout_katalk_list_bg);
        layoutPhonKatalkProfile = findViewById(R.id.layout_phon_katalk_profile);
        layoutPhonKatalkList = findViewById(R.id.layout_phon_katalk_list);
        layoutPhonKatalkList.setVisibility(View.VISIBLE);
        layoutProfileBtn.setVisibility(View.VISIBLE);

        textName = (TextView) findViewById(R.id.text_name);
        textMes = (TextView) findViewById(R.id.text_mes);

        // 메세지 다음 보기 버튼 이벤트
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNextIndex += 1;
                onTalkBoxNext();
            }
        });

        // 프로필 선택한 다음 버튼 이벤트
        Button btnProFileX = (Button) findViewById(R.id.btn_profile_x);
        Button btnProFileCancle = (Button) findViewById(R.id.btn_profile_cancle);
        Button btnProFileInference = (Button) findViewById(R.id.btn_profile_inference);

        btnProFileCancle.setOnClickListener(onClickProfile);
        btnProFileInference.setOnClickListener(onClickProfile);
        // The close button is hidden and gets no listener; only cancel and confirm act on the
        // profile panel.
        btnProFileX.setVisibility(View.INVISIBLE);

        // 카톡 내용 설정
        for (int i = 1; i < 5; i++) {
            String textID = "text_mes" + i;
            int textResID = getResources().getIdentifier(textID, "id", getPackageName());
            TextView textMes = (TextView) findViewById(textResID);
            arTextMes.add(textMes);

            String btnID = "btn_selector" + i;
            int btnResID = getResources().getIdentifier(btnID, "id", getPackageName());
            Button btnSelector = (Button) findViewById(btnResID);
            btnSelector.setTag(i - 1);
            btnSelector.setOnClickListener(onClick);
            arBtnSelector.add(btnSelector);
        }

        textName.setText("반하니");
        textMes.setText("음.. 누구랑 대화하지?");


        mStageNumber = getIntent().getIntExtra("stageNumber", 0);
        mType = getIntent().getIntExtra("type", 0);

        // 타입에 따라 변경
        if (mType == 1) {
            // 단골카페 해석일경우 내용 설정
            String[] mes = {"11102121", "장난스런 ㅇㅇ", "Everyday,June14", "K1S2"};
            for (int i = 0; i < 4; i++) {
                arTextMes.get(i).setBackgroundResource(R.drawable.bg_bubble2);
                arTextMes.get(i).setText(mes[i]);
            }

            textMes.setText("음.. 누구꺼를 해석해달라 올릴까?");
            // With the next button hidden, onTalkBoxNext never runs and btnOnOff stays false;
            // selectors still work because onClick checks btnOnOff only in chat mode.
            btnNext.setVisibility(View.INVISIBLE);
        } else {
            // 카톡 화면 설정
            layoutKatalkListBg.setBackgroundResource(R.drawable.bg_phone_play_1);

            // 멧세지 처음부터 다음 이벤트
            onTalkBoxNext();
        }
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the Integer 0 to 3 set in onCreate; the cast relies on every selector
            // having one.
            mProfileChoice = (Integer) view.getTag();
            if (mType == 0) {
                if (btnOnOff)
                    onKatalkPlay();
            } else
                onKatalkInterpretation();
        }
    };

    // 프로필 화면 버튼 이벤트
    View.OnClickListener onClickProfile = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel undoes onKatalkInterpretation, hiding the profile panel and bringing the
            // message box back.
            if (view.getId() == R.id.btn_profile_cancle) {
                // 취소버튼 클릭시 처리
                layoutPhonKatalkProfile.setVisibility(View.INVISIBLE);
                layoutMesBox.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.btn_profile_inference) {
                // 다음 버튼시 처리
                if (!PreferencesData.getKatalkCafe(mContext, mProfileChoice + "")) {
                    PreferencesData.setKatalkCafe(mContext, mProfileChoice + "", true);
                    Preferences.setScoreSum(mContext, mProfileChoice + "", Strings.KATALK_INTERPRETATION);
                }

                Intent it = new Intent(mContext, PhonActivity.class);
                it.putExtra("type", 1);
                it.putExtra("stageNumber", mStageNumber);
                it.putExtra("mProfileChoice", mProfileChoice);
                startActivity(it);
                // Finishing removes this list from the back stack, so returning from PhonActivity
                // does not land here.
                finish();
            }
        }

    };

    /**
     * 텍스트 뷰 설정 이벤트
     */
    public void onTalkBoxNext() {
        if (mNextIndex >= 6) {
            btnOnOff = true;
            btnNext.setVisibility(View.INVISIBLE);
            alertMesDialog("대화하고 싶은 사람의 리스트를 터치해주세요!");
        } else {
            String[] mes = getResources().getStringArray(R.array.my_katalk);
            textMes.setText(mes[mNextIndex]);
        }
    }

    /**
     * 카톡시작
     */
    public void onKatalkPlay() {
        // On the first chat with this profile in this stage, the chat is flagged and the score is
        // taken from KATALK_CHETTING_SCORE at the current order counter, which is then raised. The
        // counter is read without a stage key, so the first chat overall gets element 0, the next
        // element 1, and so on.
        if (!PreferencesData.getKatalkChatting(mContext, mStageNumber + "", mProfileChoice + "")) {
            PreferencesData.setKatalkChatting(mContext, mStageNumber + "", mProfileChoice + "", true);
            int order = PreferencesData.getKatalkChattingOrder(mContext);
            Preferences.setScoreSum(mContext, mProfileChoice + "", Strings.KATALK_CHETTING_SCORE[order]);
            PreferencesData.setKatalkChattingOrder(mContext, order + 1);
        }

        Intent it = new Intent(mContext, PhonActivity.class);
        // Type 2 marks a chat start; the cafe confirm path sends type 1 instead.
        it.putExtra("type", 2);
        it.putExtra("stageNumber", mStageNumber);
        it.putExtra("mProfileChoice", mProfileChoice);
        startActivity(it);
        finish();
    }

    /**
     * 단골카페 해석시작
     */
    public void onKatalkInterpretation() {
        layoutMesBox.setVisibility(View.INVISIBLE);
        layoutPhonKatalkProfile.setVisibility(View.VISIBLE);

        Log.d("AA", "mProfileChoice:" + mProfileChoice);
        // The profile index picks the panel background, so the image array needs an entry for each
        // of the four selectors.
        layoutKatalkProfile.setBackgroundResource(Datas.IMG_KATALK_PROFILE[mProfileChoice]);
        animationScaleIn(layoutPhonKatalkProfile, 0L);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset on every resume; it becomes true as soon as any of the four profiles has a stored
        // choice.
        boolean choiceON = false;

        if (mType == 0) {
            // 카톡 일경우
            for (int i = 0; i < 4; i++) {
                if (PreferencesData.getKatalkChatting(mContext, mStageNumber + "", i + "")) {
                    choiceON = true;
                    break;
                }
            }

            // Once any profile has been chatted in this stage, every unchosen button is greyed and
            // unclickable while chosen ones keep the selector look. For example, choosing profile
            // 1 in stage 5 disables buttons 0, 2 and 3.
            for (int i = 0; i < 4; i++) {
                if (choiceON) {
                    if (!PreferencesData.getKatalkChatting(mContext, mStageNumber + "", i + "")) {
                        arBtnSelector.get(i).setBackgroundResource(R.drawable.btn_phone_play_6);
                        arBtnSelector.get(i).setClickable(false);
                    } else {
                        arBtnSelector.get(i).setBackgroundResource(R.xml.btn_katalk_list_selector);
                        arBtnSelector.get(i).setClickable(true);
                    }
                } else {
                    // When nothing is chosen yet in stage 24, profiles already chatted in stage 23
                    // are disabled.
                    if (mStageNumber == 24 && PreferencesData.getKatalkChatting(mContext, 23 + "", i + "")) {
                        arBtnSelector.get(i).setBackgroundResource(R.drawable.btn_phone_play_6);
                        arBtnSelector.get(i).setClickable(false);
                    }
                }
            }
        } else {
            // 단골카페 해석 일경우
            for (int i = 0; i < 4; i++) {
                // Cafe flags take no stage key, so a choice made once restricts this list in every
                // stage.
                if (PreferencesData.getKatalkCafe(mContext, i + "")) {
                    choiceON = true;
                    break;
                }
            }

            if (choiceON) {
                for (int i = 0; i < 4; i++) {
                    if (!PreferencesData.getKatalkCafe(mContext, i + "")) {
                        arBtnSelector.get(i).setBackgroundResource(R.drawable.btn_phone_play_6);
                        arBtnSelector.get(i).setClickable(false);
                    }
                }
            }
        }
    }

}
