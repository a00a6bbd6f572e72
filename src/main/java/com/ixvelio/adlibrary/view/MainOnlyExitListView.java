/*
 * Runs an exit-time ad flow for an activity. initView(Activity, ...) stores the app list and alert
 * data, picks out and saves the installed app codes, reads the base info, and schedules a front
 * ad; if the front ad can't show, it falls back to an alert dialog. The host activity forwards its
 * callbacks through getLifeCycleInterface(). A back press opens the exit dialog, whose page calls
 * onScript and whose buttons call mOnClick, and destroy unregisters the package-added receiver set
 * up by setInstallConfirmReceiver(). The front ad and the alert each set a preference flag before
 * showing, and a set flag makes later runs skip that step.
 */
package com.ixvelio.adlibrary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixvelio.adlibrary.AppsWallActivity;
import com.ixvelio.adlibrary.InstallConfirmReceiver;
import com.ixvelio.adlibrary.R;
import com.ixvelio.adlibrary.data.AlertData;
import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.db.LibPreferences;
import com.ixvelio.adlibrary.dialog.LibDialogFactory;
import com.ixvelio.adlibrary.listener.InstallConfirmReceiverInterface;
import com.ixvelio.adlibrary.listener.JavaScriptInterface;
import com.ixvelio.adlibrary.listener.LifeCycleInterface;
import com.ixvelio.adlibrary.utils.LibStartCPMAdview;
import com.ixvelio.adlibrary.utils.LibUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainOnlyExitListView extends RelativeLayout {

	private Context mContext = null;
	private Activity mAct = null;
	
	/**
	 * Non-null only between setInstallConfirmReceiver() and unregisteInstallConfirmReceiver().
	 */
	private InstallConfirmReceiver mResiver = null;
	
	private NonLeakingWebView mWvHomeList = null;
	private NonLeakingWebView mWvAppList = null;
	/**
	 * Replaced on each back press, and read by onStartMarket and mOnClick so they can dismiss
	 * whichever dialog is current.
	 */
	private Dialog mExitDialog = null;
	
	private ArrayList<AppsData> mInstalledAppsDataList = new ArrayList<AppsData>();
	private ArrayList<AppsData> mAppsDataList = new ArrayList<AppsData>();

	private String mDomain = null;
	private String mOperator = null;
	private String mUdid = null;
	private String mGroup = null;
	private boolean mIsCanShowCPM = false;
	
	private AlertData mAlertData = null;
	
	public MainOnlyExitListView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initView(context);
	}

	public MainOnlyExitListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MainOnlyExitListView(Context context, View contentView) {
		super(context);
		initView(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Every constructor ends here and keeps only the context. mAct stays null until
	 * initView(Activity, ...) runs, and the timers and the click handler need it.
	 */
	private void initView(Context context){
		mContext = context;
	}
	
	/**
	 * Apps List 추가
	 */
	public void initView(Activity act, ArrayList<AppsData> _AppsList, AlertData alertData){
		mAct = act;
		mAlertData = alertData;
		mAppsDataList = _AppsList;
		
		// With both arguments null the front ad is still tried, with isData false. The base info
		// is never read in that case, so mDomain, mOperator, mUdid and mGroup stay null.
		if(_AppsList == null && alertData == null) {
			showFrontAdView(false);
		}
		else {
			// The list returned here replaces the empty list the field started with, and its codes
			// are saved next.
			mInstalledAppsDataList = LibUtils.selectAppsPackage(act, _AppsList);
			
			saveInstalledCode();
			
			// Nothing here uses these four values yet; onBackPressed later passes them to the exit
			// dialog.
			String[] baseinfo = LibPreferences.getBaseInfo(mContext);
			mDomain = baseinfo[0];
			// 주소에 들어가는 값이라 인코딩한다 (예: 공백이나 +가 든 통신사 이름)
			mOperator = Uri.encode(baseinfo[1]);
			mUdid = LibUtils.getUuid(mContext);
			mGroup = LibPreferences.getGroupCode(mContext);
			
			showFrontAdView(true);
		}
	}

	/**
	 * Call this after initView, because the receiver is built from the lists as they stand at that
	 * moment. Pair each call with unregisteInstallConfirmReceiver(), which the destroy callback
	 * also calls; a second call before that overwrites mResiver. When an app is added, the
	 * callback replaces the installed list and saves the codes again.
	 */
	public void setInstallConfirmReceiver() {
		mResiver = new InstallConfirmReceiver(mAppsDataList, mInstalledAppsDataList, new InstallConfirmReceiverInterface() {
			@Override
			public void onAddApp(ArrayList<AppsData> _AppsList) {
				mInstalledAppsDataList = _AppsList;
				
				saveInstalledCode();

			}
		});
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Package broadcasts carry a package: URI, so without this scheme the filter would match
		// none of them.
		filter.addDataScheme("package");
		
		mContext.registerReceiver(mResiver, filter);
	}
	
	/**
	 * Joins the codes with commas and then cuts off the final comma, so codes A and B are stored
	 * as "A,B". An empty list writes nothing and leaves any earlier stored value in place.
	 */
	private void saveInstalledCode(){
		// preference 에 추가!!
		StringBuffer sBuffer = new StringBuffer();
		for(AppsData data : mInstalledAppsDataList){
			sBuffer.append(data.getCode()).append(",");
		}
		if(sBuffer.toString().length() != 0){
			LibPreferences.setInstalledPkgCode(mContext, sBuffer.toString().substring(0, sBuffer.toString().length() - 1));
		}
	}
	
	/**
	 * Setting the field to null afterwards turns a second call, such as the one from onDestroy
	 * after a manual call, into a no-op. Otherwise Android would throw IllegalArgumentException
	 * for a receiver that is not registered.
	 */
	public void unregisteInstallConfirmReceiver() {
		if (mResiver != null) {
			mContext.unregisterReceiver(mResiver);
			mResiver = null;
		}
	}
	
	/**
	 * Only destroy, back press and activity result do any work; the other callbacks are empty.
	 */
	LifeCycleInterface onLifeCycleInterface = new LifeCycleInterface() {
		
		@Override
		public void onResume(Activity act) {}
		
		@Override
		public void onPause(Activity act) {}
		
		@Override
		public void onDestroy(Activity act) {
			if (mWvHomeList != null) {
				mWvHomeList.destroy();
			}
			if (mWvAppList != null) {
				mWvAppList.destroy();
			}
			unregisteInstallConfirmReceiver();
		}
		
		@Override
		public void onCreate(Activity act) {}
		
		@Override
		public void onBackPressed(Activity act) {
			// Builds a new dialog on every back press. onScript lets the dialog's page reach
			// onStartMarket, and mOnClick handles its buttons.
			mExitDialog = LibDialogFactory.showExitDialog(act, mOnClick, onScript, 
					LibUtils.addParamPackage(mInstalledAppsDataList), mDomain, mOperator, mGroup, mUdid);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// This is a second route to the alert, besides a failed front ad. The flag checked in
			// showAlertAdView still stops it from showing twice.
			if (resultCode == Activity.RESULT_OK && requestCode == 4839) {
				showAlertAdView();
			}
		}
	};
	
	public LifeCycleInterface getLifeCycleInterface() {
		return onLifeCycleInterface;
	}
	
	public JavaScriptInterface onScript = new JavaScriptInterface() {
		
		WebView mWebView = null;
		
		@JavascriptInterface
		@Override
		public void onLoad() {}

		@Override
		public void setWebView(WebView wv) {
			mWebView = wv;
		}
		
		@JavascriptInterface
		@Override
		public void onStartMarket(String url, String code, String sttype) {
			// The exit dialog is closed only when the call comes from the exit ad's web view. The
			// code and type are stored before the link opens.
			if (mWebView.getId() == R.id.wv_exit_adview && mExitDialog != null && mExitDialog.isShowing()) {
				mExitDialog.dismiss();
			}
			
			LibPreferences.setInstallReadyCode(mContext, code, sttype);
			LibUtils.startLink(mContext, url);
		}
	};
	
	View.OnClickListener mOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both fields start out non-null, so this branch is reached only when initView was
			// called with a null list and null alert data.
			if(mAppsDataList == null && mAlertData == null) {
				Toast.makeText(mContext, R.string.lib_alert_not_init, Toast.LENGTH_SHORT).show();
			} else {
				// Only the other-apps button acts, and only after a back press has created a
				// dialog. The app wall receives the full app list, not only the installed apps.
				if (v.getId() == R.id.btn_otherapp && mExitDialog != null) {
					if (mExitDialog.isShowing()) mExitDialog.dismiss();
					
					Intent i = new Intent(mContext, AppsWallActivity.class);
					i.putExtra("AppsList", mAppsDataList);
					mAct.startActivity(i);
				}
			}
		}
	};
	
	
	/**
	 * Waits 50 ms on a timer thread, and reads and sets the shown flag there before switching to
	 * the UI thread. The flag is set before the ad is tried, so a failed try is not repeated; a
	 * false result from startFrontAdview leads to the alert instead.
	 */
	private void showFrontAdView(final boolean isData){
		// A one-shot timer: cancelled in its task, so its thread ends after the run.
		final Timer myTimer = new Timer();
		TimerTask myTask = new TimerTask() {
			@Override
			public void run() {
				myTimer.cancel();
				boolean IsShowedFrontAdview = LibPreferences.getIsShowedFrontAdview(mAct.getApplicationContext());
				if (!IsShowedFrontAdview) {
					LibPreferences.setIsShowedFrontAdview(mAct, true);
					mAct.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mIsCanShowCPM = LibStartCPMAdview.startFrontAdview(mAct, isData, null);
							
							if (!mIsCanShowCPM) {
								showAlertAdView();
							}
						}
					});
				}
			}
		};
		
		myTimer.schedule(myTask, 50);
	}
	
	
	/**
	 * Follows the same pattern as showFrontAdView, with a 1000 ms delay and its own flag, and
	 * shows mAlertData.
	 */
	private void showAlertAdView() {
		// A one-shot timer: cancelled in its task, so its thread ends after the run.
		final Timer myTimer = new Timer();
		TimerTask myTask = new TimerTask() {
			@Override
			public void run() {
				myTimer.cancel();
				boolean IsShowedAlertAdview = LibPreferences.getIsShowedAlert(mAct.getApplicationContext());
				if (!IsShowedAlertAdview) {
					LibPreferences.setIsShowedAlert(mAct.getApplicationContext(), true);
					mAct.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LibDialogFactory.noticeAlertAdView(mAct, mAlertData);
						}
					});
				}
			}
		};
		
		myTimer.schedule(myTask, 1000);
	}
	
}
