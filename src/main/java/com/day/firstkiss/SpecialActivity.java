/*
 * Shows one special-day picture chosen by the mSpecialNumber extra, animating it in, and on the
 * finish button animating it out before closing. The share button grants energy once per special
 * number, tracked by the KasSpecial flag, then passes a drawing-cache snapshot of the picture to
 * LibDataSave.
 */
package com.day.firstkiss;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixvelio.utilslibrary.LibDataSave;
import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.Strings;

public class SpecialActivity extends BaseActivity{
	private Button btnKas, btnFinish;
	private int mSpecialNumber=0;
	private RelativeLayout layoutMain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special);
		
		// Indexes Datas.IMG_SPECIAL_DAY, so the value must lie within that array.
		mSpecialNumber = getIntent().getIntExtra("mSpecialNumber", 0);

		btnKas = (Button) findViewById(R.id.btn_kas);
		btnKas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				if(!Preferences.getKasSpecial(mContext, mSpecialNumber+"")){
					Preferences.setEnergy(mContext, Strings.KAS_KEY);
					Preferences.setKasSpecial(mContext, mSpecialNumber+"", true);
				}
				
				// Hidden at once so the share cannot be repeated during this visit; the reward is
				// already guarded by the flag.
				btnKas.setVisibility(View.INVISIBLE);
				layoutMain.setDrawingCacheEnabled(true);
				Bitmap bit = layoutMain.getDrawingCache();
				
		    	LibDataSave save = new LibDataSave(mContext, bit, "첫키스", "YOUR_APP_ID");
				save.kakaoStory();
				
			}           
		});
		btnFinish = (Button) findViewById(R.id.btn_finish);
		btnFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				// Disabled before the fade-out so repeated taps cannot start several animations
				// and finish calls.
				btnFinish.setClickable(false);
            	onAnimationAlpha(layoutMain, 300, 2000, 1, 0, new Animation.AnimationListener(){
					@Override
					public void onAnimationStart(Animation animation){}@Override
					public void onAnimationRepeat(Animation animation){}
					@Override
					public void onAnimationEnd(Animation animation){
						layoutMain.setVisibility(View.INVISIBLE);
						finish();
					}});
			}           
		});
		// Stays disabled until the fade-in ends, so the fade-out cannot start early. Set after the
		// listener, which makes the button clickable.
		btnFinish.setClickable(false);

		// Already-shared pictures hide the share button here, and the fade-in end checks the flag
		// again so it is not shown back.
		if(Preferences.getKasSpecial(mContext, mSpecialNumber+""))
			btnKas.setVisibility(View.INVISIBLE);
			
		// Assigned after the click listeners are set, which works because they only read
		// layoutMain when clicked.
		layoutMain = (RelativeLayout) findViewById(R.id.layout_main);
		layoutMain.setBackgroundResource(Datas.IMG_SPECIAL_DAY[mSpecialNumber]);
		
		onAnimationAlpha(layoutMain, 300, 2000, 0, 1, new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation){}@Override
			public void onAnimationRepeat(Animation animation){}
			@Override
			public void onAnimationEnd(Animation animation){
				if(!Preferences.getKasSpecial(mContext, mSpecialNumber+""))
					btnKas.setVisibility(View.VISIBLE);
				btnFinish.setClickable(true);
			}});
	}

}
