/*
 * Closing screen shown after an ending. It plays the end music, fades the end text in and then
 * reveals the finish button, which closes this screen.
 */
package com.day.firstkiss;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

/**
 * 결과 엔딩 뒤의 마무리 화면. 닫으면 엔딩을 시작한 퍼즐 화면으로 돌아가고, 퍼즐 화면은 결과 버튼을 보여준다.
 */
public class StoryEndActivity extends BaseActivity {
	private Button btnFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_story_end);

		onBGM(R.raw.theend, false);

		btnFinish = (Button) findViewById(R.id.btn_finish);
		btnFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView textEnd = (TextView) findViewById(R.id.text_end);
		// btnFinish is a field because this end callback needs it; the button is made visible only
		// once the text animation has ended.
		onAnimationAlpha(textEnd, 300, 3000, 0, 1, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				btnFinish.setVisibility(View.VISIBLE);
			}
		});
	}
}
