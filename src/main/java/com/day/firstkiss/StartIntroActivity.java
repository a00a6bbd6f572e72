/*
 * Plays the opening text one line per tap. mIntroIndex walks the start_intro string array, and
 * each line is shown with a text animation. After the last line, the intro is stored as seen and
 * the stage screen replaces this one.
 */
package com.day.firstkiss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.day.firstkiss.db.Preferences;

/**
 * 오프닝. 처음 시작할 때 한 번만 보여준다(다시하기로 초기화되면 다시 나온다).
 * 다음 버튼마다 한 줄씩 보여주고, 마지막 줄 다음에 본 것으로 저장하고 스테이지 화면을 연다.
 */
public class StartIntroActivity extends BaseActivity {

	private TextView mTextIntro;
	private String[] mIntroText;
	private int mIntroIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_intro);

		mTextIntro = (TextView) findViewById(R.id.text_intro);
		mIntroText = getResources().getStringArray(R.array.start_intro);

		Button btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The index is incremented before the bounds check. With a three-line array, taps
				// move the index 0→1→2, and the third tap reaches 3 and ends the intro.
				mIntroIndex++;
				if (mIntroIndex < mIntroText.length) {
					onIntroText();
				} else {
					onIntroEnd();
				}
			}
		});

		onIntroText();
	}

	private void onIntroText() {
		mTextIntro.setText(mIntroText[mIntroIndex]);
		onTextAnimation(mTextIntro, null);
	}

	private void onIntroEnd() {
		Preferences.setStartIntro(mContext, true);
		startActivity(new Intent(mContext, StageActivity.class));
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		onBGM(R.raw.storyromantic, true);
	}
}
