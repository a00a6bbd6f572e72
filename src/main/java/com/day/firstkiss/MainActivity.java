/*
 * Runs the title screen: it sets the sound button's look from the stored preference, wires four
 * buttons to other screens and toggles sound. Unless the gold-free flag is set, it starts the Tnk
 * session and builds the home ad view from intent extras. The ad view then takes lifecycle
 * callbacks for results, back presses and destroy. Each creation also sets the energy alarm, adds
 * energy and resets the energy if it is below zero.
 */
package com.day.firstkiss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixvelio.adlibrary.data.AlertData;
import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.listener.MainHomeAppListListener;
import com.ixvelio.adlibrary.utils.LibUtils;
import com.ixvelio.adlibrary.view.BottomAdView;
import com.ixvelio.adlibrary.view.MainHomeAppListView;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.util.TimeAlarmReceiver;
import com.tnkfactory.ad.TnkSession;

import java.util.ArrayList;

/**
 * 메인 액티비티
 */
public class MainActivity extends BaseActivity {

	private Button btnSound; // 사운드 버튼
	/**
	 * Both are read from intent extras, and only when the gold-free flag is off.
	 */
	private ArrayList<AppsData> AppsList; // 추천 앱 정보
	private AlertData alertData;

	/**
	 * Stays null when the user is gold-free or no extras arrived; onBackPressed and onDestroy
	 * check for that.
	 */
	private MainHomeAppListView mLayoutAdMain; // 추천광고 뷰
	private RelativeLayout lay_main_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		btnSound = (Button) findViewById(R.id.btn_sound);
		btnSound.setOnClickListener(onClick);

		if (Preferences.getSoundOnOff(this)) {
			btnSound.setBackgroundResource(R.xml.btn_sound_on_seletor);
		} else {
			btnSound.setBackgroundResource(R.xml.btn_sound_off_seletor);
		}

		Button btnMain1 = (Button) findViewById(R.id.btn_main1); // 시작하기 버튼
		Button btnMain2 = (Button) findViewById(R.id.btn_main2); // 퍼즐 하기
		Button btnMain3 = (Button) findViewById(R.id.btn_main3); // 엔딩 보기
		Button btnMain4 = (Button) findViewById(R.id.btn_main4); // 추가 컨텐츠

		btnMain1.setOnClickListener(onClick);
		btnMain2.setOnClickListener(onClick);
		btnMain3.setOnClickListener(onClick);
		btnMain4.setOnClickListener(onClick);

		// The ad SDK session and the home ad list run only for users without the gold-free flag.
		if (!Preferences.getGoldFree(mContext)) {

			TnkSession.applicationStarted(this);

			Bundle bundle = getIntent().getExtras();
			// Without extras, mainAdInit is skipped and mLayoutAdMain stays null.
			if (bundle != null) {
				AppsList = bundle.getParcelableArrayList("AppsList");
				alertData = bundle.getParcelable("AlertData");

				mainAdInit(AppsList, alertData, false);
			}
		}
		
		// Runs on every creation, before the check below resets energy that has gone negative.
		TimeAlarmReceiver.setAlarm(this);
		TimeAlarmReceiver.addEnergy(this);

		if (Preferences.getEnergy(mContext) < 0)
			Preferences.setRefreshEnergy(mContext);
		
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Stays null only for the sound button, which returns before startActivity is reached.
			Intent it = null;
			if (view.getId() == R.id.btn_main1) {
				// The intro screen is shown until the intro flag is stored; after that, start
				// opens StageActivity directly.
				if (Preferences.getStartIntro(mContext))
					it = new Intent(mContext, StageActivity.class);
				else
					it = new Intent(mContext, StartIntroActivity.class);
			} else if (view.getId() == R.id.btn_main2) {
				it = new Intent(mContext, PuzzleActivity.class);
			} else if (view.getId() == R.id.btn_main3) {
				it = new Intent(mContext, EndingListActivity.class);
			} else if (view.getId() == R.id.btn_main4) {
				it = new Intent(mContext, SpecialContentActivity.class);
			} else if (view.getId() == R.id.btn_sound) {
				onSoundOnOFF();
				return;
			}
			startActivity(it);
		}
	};

	public void onSoundOnOFF() {
		// Each branch flips the stored flag: the first always writes false and the second always
		// writes true. Turning sound off releases the player and nulls it; turning it on restarts
		// the main music.
		if (Preferences.getSoundOnOff(this)) {
			Preferences.setSoundOnOff(this,
					Preferences.getSoundOnOff(this) ? false : true);
			btnSound.setBackgroundResource(R.xml.btn_sound_off_seletor);

			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		} else {
			Preferences.setSoundOnOff(this,
					Preferences.getSoundOnOff(this) ? false : true);
			btnSound.setBackgroundResource(R.xml.btn_sound_on_seletor);
			onBGM(R.raw.main_bgm, true);
		}
	}

	/**
	 * onCreate passes isOnlyApps as false.
	 */
	private void mainAdInit(ArrayList<AppsData> appsList, AlertData alertData,
			boolean isOnlyApps) {
		lay_main_content = (RelativeLayout) findViewById(R.id.lay_main_content);
		mLayoutAdMain = (MainHomeAppListView) findViewById(R.id.layout_ad_main);
		// A progress overlay is added to the content layout while a front ad loads and removed
		// when it appears or fails, so it is not left on screen.
		mLayoutAdMain
				.SetMainHomeAppListListener(new MainHomeAppListListener() {

					@Override
					public void FrontAdWillAppear() {
						LibUtils.addProgressView(mContext,
								lay_main_content);
					}

					@Override
					public void FrontAdDidAppear() {
						LibUtils.removeProgressView(mContext,
								lay_main_content);
					}

					@Override
					public void FrontAdFailed() {
						LibUtils.removeProgressView(mContext,
								lay_main_content);
					}

				});
		mLayoutAdMain.initView(this, lay_main_content, appsList, alertData,
				isOnlyApps);

		// The install receiver is registered after initView has set up the view.
		mLayoutAdMain.setInstallConfirmReceiver();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Activity results are passed on to the ad view's lifecycle handler.
		mLayoutAdMain.getLifeCycleInterface().onActivityResult(requestCode,
				resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// In the ad path, the ad view handles back presses instead of finish. Without the ad data
		// extras there is no ad view, and back finishes.
		if (!Preferences.getGoldFree(mContext) && mLayoutAdMain != null) {
			mLayoutAdMain.getLifeCycleInterface().onBackPressed(this);
		} else
			finish();
	}

	@Override
	public void onDestroy() {

		// Ad cleanup runs only on the non-gold-free path: the bottom ad is removed if the layout
		// has one, then the home ad view is told, all before super.onDestroy.
		if (!Preferences.getGoldFree(mContext)) {
			BottomAdView adView = (BottomAdView) findViewById(R.id.bottom_adview);
			if (adView != null) {
				adView.removeADView();
			}
			if (mLayoutAdMain != null) {
				mLayoutAdMain.getLifeCycleInterface().onDestroy(this);
			}
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Music restarts on every resume, including returns from the screens opened above.
		onBGM(R.raw.main_bgm, true);
		onAdViewSetting();
	}

}
