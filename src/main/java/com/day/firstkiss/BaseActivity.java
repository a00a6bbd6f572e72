/*
 * Base class for the app's screens, bundling shared behavior: short sounds through a SoundPool
 * built on first use, background music through one MediaPlayer, gold and key buttons with counts
 * read from Preferences, ad view handling, view animations, a timer-driven typing effect for a
 * TextView, raw-resource text reading and stock dialogs. Subclasses call these helpers once their
 * layout is set, and override the empty hooks onAlertDialog and onTextTypingEnd to react to a
 * confirmed dialog or a finished typing run. onResume refreshes the counts and, after the
 * free-points dialog was confirmed, withdraws earned points into gold. onPause and onDestroy
 * release the audio players, and onDestroy also stops the typing timer.
 */
package com.day.firstkiss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelio.adlibrary.utils.LibStartCPMAdview;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.layout.ChargeGoldFreeActivity;
import com.day.firstkiss.util.RecycleUtils;
import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.TnkSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends Activity {
	/**
	 * Current background-music player; onBGM replaces it, and onPause and onDestroy release it and
	 * set it to null, so music does not come back by itself in onResume.
	 */
	public MediaPlayer mMediaPlayer;
	private SoundPool mSoundPool;
	/**
	 * Maps a raw resource id to the sample id SoundPool returned for it; get gives 0 for a missing
	 * key, which onSoundPool reads as "not loaded yet".
	 */
	private SparseIntArray mSoundIds = new SparseIntArray();
	public static int	SOUND_BUTTON			= 0;
	public static int	SOUND_OPEN_BOOK			= 1;
	private	AudioManager		mAudioManager;
	/**
	 * Used only in onResume, where its device ID is passed as the user's unique id to the point
	 * withdrawal.
	 */
	private TelephonyManager    mTelephonyManager   = null;      //핸드폰 정보 가져오기위에서
	/**
	 * Set only by onGoldKey; onGoldText skips a null button, so screens that never call onGoldKey
	 * show no counts.
	 */
	public Button btnGold,btnKey;
	public Context mContext;
	public Typeface mTypeface;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		mAudioManager		= (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		// Keeps the display on while any of these screens is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * The argument is a raw sound resource id, and nothing happens while the sound setting is off.
	 */
	public void onSoundPool(int sound){
		if(Preferences.getSoundOnOff(this) == true){
			// One pool serves the screen until onDestroy. Each sound is loaded once and plays when
			// its load has finished; later calls play it at once.
			if ( mSoundPool == null ) {
				// At most 4 sounds overlap, all on the music stream.
				mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 15);
				mSoundIds.clear();
				mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int ding, int status) {
						// Plays the just-loaded sample with the current music-stream volume index
						// for both channels, priority 1, no repeat and normal rate 1.
						int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						soundPool.play(ding, streamVolume, streamVolume, 1, 0, 1f);
					}
				});
			}
			int ding = mSoundIds.get(sound);
			// Example: on the first tap, load returns some sample id, say 3, which is stored, and
			// the method returns at once; on the second tap get finds 3 and the sample plays
			// straight away.
			if (ding == 0) {
				mSoundIds.put(sound, mSoundPool.load(mContext, sound, 1));
				return;
			}

			int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			mSoundPool.play(ding, streamVolume, streamVolume, 1, 0, 1f);			
		}
	}
	
	/**
	 * Starts music from a raw resource, with looping deciding whether it repeats; with the sound
	 * setting off it returns at once and leaves any playing track alone.
	 */
	public void onBGM(int type, boolean looping){
		if(Preferences.getSoundOnOff(this) == true){
			// The old player is released first so two tracks never play over each other.
			if ( mMediaPlayer != null ) {
				mMediaPlayer.release();
				mMediaPlayer	= null;
			}
			
			if (mMediaPlayer == null) {
				mMediaPlayer = MediaPlayer.create(this, type);
				mMediaPlayer.setLooping(looping);
				mMediaPlayer.setVolume(1f, 1f);
				mMediaPlayer.start();
			}
			
		}
	}
	
	/**
	 * Both buttons must exist in the current layout, since findViewById is called without a null
	 * check. Both open ChargeGoldFreeActivity, passing extra "type" 0 from the gold button and 1
	 * from the key button.
	 */
	public void onGoldKey(){
		btnGold =(Button)findViewById(R.id.btn_gold);
		btnGold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(mContext, ChargeGoldFreeActivity.class);
				it.putExtra("type",0);
				startActivity(it);
			}
		});			
		
		btnKey =(Button)findViewById(R.id.btn_key);
		btnKey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(mContext, ChargeGoldFreeActivity.class);
				it.putExtra("type",1);					
				startActivity(it);
			}
		});	

	}
	/**
	 * Runs on every onResume. With gold-free set, it hides layout_adview but keeps its space
	 * (INVISIBLE, not GONE); nothing here makes it visible again, and screens without that view
	 * are skipped.
	 */
	public void onAdViewSetting(){
		RelativeLayout layoutAdview =(RelativeLayout)findViewById(R.id.layout_adview);
		if(layoutAdview != null){
			if(Preferences.getGoldFree(mContext) == true){				
				layoutAdview.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Plays iv_in_bounce after startOffset ms; a null listener leaves the animation without one.
	 */
	public void animationInIvBounce(View view, long startOffset, Animation.AnimationListener animationListener) {
		Animation ani = AnimationUtils.loadAnimation(mContext, R.anim.iv_in_bounce);
		ani.setStartOffset(startOffset);
		view.startAnimation(ani);
		
		if (animationListener != null)
			ani.setAnimationListener(animationListener);
	}

	/**
	 * Grows the view from nothing to full size around its own center (0.5, 0.5) over 300 ms,
	 * slowing toward the end, after startOffset ms.
	 */
	public void animationScaleIn(View view, long startOffset) {
		ScaleAnimation scaleAnim = new ScaleAnimation(0.0f
				,1.0f
				,0.0f
				 ,1.0f
				 ,Animation.RELATIVE_TO_SELF
				 , 0.5f
				 ,Animation.RELATIVE_TO_SELF
				 ,0.5f
						 );
		scaleAnim.setDuration(300);
		scaleAnim.setStartOffset(startOffset);
		scaleAnim.setInterpolator(new DecelerateInterpolator());
		view.startAnimation(scaleAnim);
	}

	/**
	 * The alpha ends are ints, so a fade can only go between fully clear (0) and fully opaque (1);
	 * for example, 0,1 fades in and 1,0 fades out.
	 */
	public void onAnimationAlpha(View view,int startTime, int durationTime,int fromAlpha,int toAlpha, Animation.AnimationListener animationListener){
		AlphaAnimation alpha = new AlphaAnimation(fromAlpha,toAlpha);
		alpha.setStartOffset(startTime);
		alpha.setDuration(durationTime);
		alpha.setAnimationListener(animationListener);
		view.startAnimation(alpha);
	}
	
	/**
	 * Plays ani_summons_alpha starting 200 ms later.
	 */
	public void btnNextAlphaAni(View view) {
		Animation ani = AnimationUtils.loadAnimation(mContext, R.anim.ani_summons_alpha);
		ani.setStartOffset(200);
		view.startAnimation(ani);
	}
	
	/**
	 * Fades the text in from 0 to 1 over 600 ms after a 200 ms delay; the listener lets the caller
	 * chain the next step.
	 */
	public void onTextAnimation(TextView view,Animation.AnimationListener animationListener){
		AlphaAnimation alpha = new AlphaAnimation(0,1);
		alpha.setStartOffset(200);
		alpha.setDuration(600);
		alpha.setAnimationListener(animationListener);
		view.startAnimation(alpha);
	}
	/**
	 * X stays at 0, while fromX and toX set the vertical start and end in parent heights; for
	 * example, 1 to -1 moves the view from one parent height below its place to one above, over 25
	 * seconds after 100 ms.
	 */
	public void transAnimaitonView(View view, int fromX, int toX, Animation.AnimationListener _animationListener) {
		
		// Made visible first, so a view hidden in the layout shows while it moves.
		view.setVisibility(View.VISIBLE);
		TranslateAnimation transAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,0,  
				Animation.RELATIVE_TO_PARENT,0,  
				Animation.RELATIVE_TO_PARENT,fromX,  
				Animation.RELATIVE_TO_PARENT,toX  
				); 
		
		transAnim.setStartOffset(100);
		transAnim.setDuration(25000); 
		transAnim.setAnimationListener(_animationListener); 
		view.startAnimation(transAnim); 
	}
	/**
	 * Shows the middle ad only while the gold-free flag is not set.
	 */
	public void onAdViewMiddle(){
		if(Preferences.getGoldFree(mContext) == false){
			LibStartCPMAdview.startMiddleAdview(this,false);
		}

	}
	/**
	 * Index of the next character to type; timer ticks read and advance it on the UI thread.
	 */
	private int mTypingMsgIndex = 0;
	/**
	 * Non-null while a typing run is active.
	 */
	private Timer mTypingTimer = null;
	
	/**
	 * Adds one character of msg every 200 ms, starting at once; each tick hops to the UI thread,
	 * appends to sb and sets the whole text. Example "Hi": 0 ms shows "H", 200 ms shows "Hi", and
	 * at 400 ms the index equals the length, so the timer is cancelled and onTextTypingEnd runs.
	 */
	public void typingText(final TextView tv, final String msg) {
		final StringBuffer sb = new StringBuffer();
		mTypingMsgIndex = 0;
		
		// Cancelling the previous timer keeps two runs from sharing mTypingMsgIndex and sb text.
		cancelTyping();
		
		mTypingTimer = new Timer();
	    TimerTask mTask = new TimerTask() {
	      @Override
	      public void run() {
	    	  runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// A null TextView ends the run without calling onTextTypingEnd, and an
						// empty msg ends it on the first tick with the hook.
						if (tv == null) cancelTyping();
						else {
							if (mTypingMsgIndex >= msg.length()) { cancelTyping(); onTextTypingEnd(); }
							else {
								sb.append(msg.substring(mTypingMsgIndex, mTypingMsgIndex + 1));
								tv.setText(sb.toString());
								mTypingMsgIndex++;
							}
						}
					}
					
				});
	      }
	    };
	    mTypingTimer.schedule(mTask, 0, 200);
	}
	/**
	 * Hook called once msg is fully shown; empty here for subclasses to override.
	 */
	public void onTextTypingEnd() {
		
	}
	
	/**
	 * Does nothing when no run is active.
	 */
	public void cancelTyping() {
		if (mTypingTimer != null) { mTypingTimer.cancel(); mTypingTimer = null; }
	}
	
	/**
	 * With type true, joins every line without its line break and turns each blank line into one
	 * "\n"; for example, lines "a","b","","c" give "ab\nc". With type false, returns only the line
	 * at zero-based index number (number 2 gives the third line), and an index past the end gives
	 * "". A read error returns "" rather than the partial text.
	 */
	public String readLicenseFromRawResource(int resourceid, int number, boolean type) {
		String license = "";
		
		Resources resources = getResources();
		StringBuilder buf = new StringBuilder();

		InputStreamReader input = new InputStreamReader(resources.openRawResource(resourceid));
		BufferedReader in = new BufferedReader(input);

		try {
			String str;
			int count = 0;
			while ((str = in.readLine()) != null) {
				if (type) {
					if (TextUtils.isEmpty(str)) buf.append("\n");
					else buf.append(str);
				}
				else {
					if (count == number) { buf.append(str); break; }
					count ++;
				}
			}

			license = buf.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the BufferedReader also closes the wrapped reader and resource stream;
				// close errors are ignored.
				in.close();
			} catch (IOException e) {
			}
		}
		return license;
	}
	
	/**
	 * Cannot be closed with back or an outside tap; OK calls the onAlertDialog hook and Cancel
	 * only dismisses.
	 */
	public void alertDialog(String message) {
		DialogInterface.OnClickListener listener1 = new 
				DialogInterface.OnClickListener() { //AlertDialog.Builder 생성자의 두번째 인자인 OnClickListener도 여기서 구현이 가능하다. 
					@Override 
					public void onClick(DialogInterface dialog, int which) {
								if(which == DialogInterface.BUTTON_POSITIVE){
									onAlertDialog();
								} else if(which == DialogInterface.BUTTON_NEGATIVE){
									dialog.dismiss(); //창닫기 
								}
			         	} 
					};
		
		new AlertDialog.Builder(this)
								.setTitle("알 림")
								.setMessage(message)
								.setPositiveButton("확인", listener1)
								.setNegativeButton("취소", listener1) 
								.setCancelable(false)
								.show(); 
	}
	
	/**
	 * Like alertDialog, but OK finishes this activity.
	 */
	public void alertDialogFinsh(String message) {
		DialogInterface.OnClickListener listener1 = new 
				DialogInterface.OnClickListener() { //AlertDialog.Builder 생성자의 두번째 인자인 OnClickListener도 여기서 구현이 가능하다. 
					@Override 
					public void onClick(DialogInterface dialog, int which) {
								if(which == DialogInterface.BUTTON_POSITIVE){
									finish();
								} else if(which == DialogInterface.BUTTON_NEGATIVE){
									dialog.dismiss(); //창닫기 
								}
			         	} 
					};
		
		new AlertDialog.Builder(this)
								.setTitle("알 림")
								.setMessage(message)
								.setPositiveButton("확인", listener1)
								.setNegativeButton("취소", listener1) 
								.setCancelable(false)
								.show(); 
	}
	
	
	 /**
	  * Set when the free-points dialog is confirmed; the next onResume, on return from the ad
	  * list, clears it and withdraws the points.
	  */
	 private boolean mTnkOnOff = false;
	/**
	 * Has only an OK button, which opens the ad list for free points.
	 */
	public void alertGoldDialog(String message) {		
		DialogInterface.OnClickListener listener1 = new 
						DialogInterface.OnClickListener() { //AlertDialog.Builder 생성자의 두번째 인자인 OnClickListener도 여기서 구현이 가능하다. 
					@Override 
					public void onClick(DialogInterface dialog, int which) {
								if(which == DialogInterface.BUTTON_POSITIVE){								
									mTnkOnOff = true;
							         TnkSession.showAdList(mContext, "무료 포인트 받기");
								} 
			         	} 
					};
		new AlertDialog.Builder(this)
							.setTitle("알 림")
							.setMessage(message)
							.setCancelable(false)
							.setPositiveButton("확인", listener1) 
							.setCancelable(false)
							.show(); 
	}
	
	/**
	 * Message-only dialog whose single OK closes it.
	 */
	public void alertMesDialog(String message) {
		DialogInterface.OnClickListener listener1 = new 
						DialogInterface.OnClickListener() { //AlertDialog.Builder 생성자의 두번째 인자인 OnClickListener도 여기서 구현이 가능하다. 
					@Override 
					public void onClick(DialogInterface dialog, int which) {
								if(which == DialogInterface.BUTTON_POSITIVE){								
									dialog.dismiss();
								} 
			         	} 
					};
		new AlertDialog.Builder(this)
							.setTitle("알 림")
							.setMessage(message)
							.setPositiveButton("확인", listener1) 
							.setCancelable(false)
							.show(); 
	}
	/**
	 * Hook for alertDialog's OK button; empty here.
	 */
	public void onAlertDialog(){};
	/**
	 * Shows Preferences gold on btnGold and energy on btnKey.
	 */
	public void onGoldText(){
		if(btnGold != null){
			int gold = Preferences.getGold(mContext);
			btnGold.setText(gold+"");
		}
		if(btnKey != null){
			int key = Preferences.getEnergy(mContext);
			btnKey.setText(key+"");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Counts are drawn first and drawn again by the withdrawal callback once the added gold is
		// saved.
		onGoldText();
		if(mTnkOnOff == true){
			// Cleared before the request so that later resumes do not withdraw again.
			mTnkOnOff = false;
			TnkSession.withdrawPoints(
					this,
			        "delete",							 // 사용자 ID
			        mTelephonyManager.getDeviceId(),		 // 사용자 고유ID
			        true,								 // 치팅 구매자 자동 차단 옵션
			        new ServiceCallback() { 		 // 포인트 사용 결과처리 콜백
			        			public void onReturn(Context context, Object result) {
			        				// The result is read as the Integer number of points withdrawn
			        				// and added to stored gold.
			        				int point = (Integer)result;
			        				Preferences.setAddGold(mContext,point);
			        				onGoldText();
			        		     }
			        });
		}
		onAdViewSetting();
	}
	@Override
	public void onDestroy() {
		// Screens other than MainActivity hand their view tree to RecycleUtils.recursiveRecycle
		// and request a garbage collection.
		if(!(this instanceof MainActivity)){
			RecycleUtils.recursiveRecycle(getWindow().getDecorView());
			System.gc();
		}
		
		
		if(mSoundPool != null){
			mSoundPool.release();
			mSoundPool	= null;
		}
		
		if ( mMediaPlayer != null ) {
			mMediaPlayer.release();
			mMediaPlayer	= null;
		}
		// Stops the typing timer so that no more ticks post to this finished screen.
		cancelTyping();
		super.onDestroy();
	}
	/**
	 * Music stops whenever the screen leaves the foreground and only plays again after a new onBGM
	 * call.
	 */
	public void onPause(){
		super.onPause();
		if ( mMediaPlayer != null ) {
			mMediaPlayer.release();
			mMediaPlayer	= null;
		}
	}
}
