package com.day.firstkiss;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.day.firstkiss.db.Datas;

/**
 * The day's title card. It shows the day and its title, then opens the day's story with the
 * extras it was given: chat days (STORY_DATA entry 0) open the chat list, the profile day opens
 * the phone screen, and every other day opens PlayActivity.
 */
public class StoryIntroActivity extends BaseActivity {

	// 프로필 클릭 모드로 폰 화면을 여는 날 (27일째)
	private static final int PROFILE_STAGE = 26;

	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_story_intro);

		TextView textDay = (TextView) findViewById(R.id.text_day);
		TextView textTitle = (TextView) findViewById(R.id.text_title);

		int stageNumber = getIntent().getIntExtra("stageNumber", 0);
		int type = getIntent().getIntExtra("type", -1);
		int charcterNum = getIntent().getIntExtra("charcterNum", -1);

		// PlayActivity의 제목 규칙과 같음: 스카우트(type 0)는 캐릭터 번호 + 3의 제목
		String[] storyTitle = getResources().getStringArray(R.array.story_title);
		textDay.setText((stageNumber + 1) + "일째");
		textTitle.setText(storyTitle[type == 0 ? charcterNum + 3 : stageNumber]);

		onAnimationAlpha(textTitle, 300, 1000, 0, 1, null);
		mHandler.postDelayed(mNext, 2500);
	}

	Runnable mNext = new Runnable() {
		@Override
		public void run() {
			int stageNumber = getIntent().getIntExtra("stageNumber", 0);
			Intent it;
			if (Datas.STORY_DATA[stageNumber] == 0) {
				it = new Intent(mContext, KatalkListActivity.class);
				it.putExtra("type", 0);
			} else if (stageNumber == PROFILE_STAGE) {
				it = new Intent(mContext, PhonActivity.class);
			} else {
				it = new Intent(mContext, PlayActivity.class);
				it.putExtras(getIntent());
			}
			it.putExtra("stageNumber", stageNumber);
			startActivity(it);
			finish();
		}
	};

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mNext);
		super.onDestroy();
	}
}
