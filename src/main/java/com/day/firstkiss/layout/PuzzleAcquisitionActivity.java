/*
 * Plays the piece-acquired sound and bounces the puzzle image in over 300 ms. The confirm button
 * is made visible when the bounce ends, and it opens PuzzleActivity and closes this popup.
 */
package com.day.firstkiss.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.day.firstkiss.BaseActivity;
import com.day.firstkiss.PuzzleActivity;
import com.day.firstkiss.R;

public class PuzzleAcquisitionActivity extends BaseActivity {
	/**
	 * Held as a field so the animation listener can still reach it when the bounce ends, after
	 * onCreate has returned.
	 */
	private Button btnIden;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_puzzle_acquisition);
		
		onBGM(R.raw.getpiece, false);
		
		btnIden = (Button) findViewById(R.id.btn_iden);
		btnIden.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent it = new Intent(mContext, PuzzleActivity.class);
				startActivity(it);
				// Finishing here keeps this popup out of the back stack, so going back from
				// PuzzleActivity does not land on it again.
				finish();
			}
		});
		
		ImageView imgPuzzle = (ImageView) findViewById(R.id.img_puzzle);
		
		animationInIvBounce(imgPuzzle, 300L, new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				btnIden.setVisibility(View.VISIBLE);
			}
		});
	}
	
	
}
