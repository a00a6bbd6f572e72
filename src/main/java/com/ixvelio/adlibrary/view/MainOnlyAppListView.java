/*
 * A RelativeLayout that inflates one of three layouts chosen by a stored domain value and, once
 * initView(Activity, ...) has run, switches between a home tab and an apps tab whose WebView loads
 * a remote app-list page built from device and installed-package parameters. mUsedAdView records
 * the current tab and drives both back-press handling and the reload done by the package-added
 * receiver. The Context constructor path inflates mView first, so the Activity overload of
 * initView must run before setHomeList, setAppsList or the click listener touch the buttons it
 * looks up. setInstallConfirmReceiver registers a receiver that unregisteInstallConfirmReceiver or
 * the lifecycle onDestroy releases. The front and alert ad views are each shown only while their
 * preference flag is unset, after a short timer delay.
 */
package com.ixvelio.adlibrary.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import com.ixvelio.adlibrary.utils.LibWaitWebViewClient;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainOnlyAppListView extends RelativeLayout {

	private Context mContext = null;
	private Activity mAct = null;
	private View mView = null;

	/**
	 * Non-null exactly while registered with mContext; it is nulled on unregister, so a second
	 * unregister call does nothing.
	 */
	private InstallConfirmReceiver mResiver = null;

	private NonLeakingWebView mWvHomeList = null;
	/**
	 * Looked up lazily on the first setAppsList call and destroyed in the lifecycle onDestroy.
	 */
	private NonLeakingWebView mWvAppList = null;

	private ProgressBar mPbHomeList = null;

	private Button mBtnHome = null;
	private ProgressBar mPbAppList = null;
	private Button mBtnApps = null;
	private Button mBtnStory = null;
	private LinearLayout mLayApps = null;

	private View mContent = null;

	private Dialog mExitDialog = null;

	/**
	 * Holds one UsedAdView constant: HOME or APPS from the tab setters, EXIT once the exit dialog
	 * is opened on back press.
	 */
	private int mUsedAdView = UsedAdView.HOME_ADVIEW;

	/**
	 * Subset of mAppsDataList picked by LibUtils.selectAppsPackage, replaced wholesale by the
	 * install receiver callback; saveInstalledCode and the Packages parameter read it.
	 */
	private ArrayList<AppsData> mInstalledAppsDataList = new ArrayList<AppsData>();
	private ArrayList<AppsData> mAppsDataList = new ArrayList<AppsData>();

	private String mDomain = null, mOperator = null, mUdid = null, mGroup = null;

	private boolean mIsShowHomeAv = false;
	/**
	 * True once the apps page has been loaded; the install receiver clears it so the next
	 * setAppsList reloads the page with the new package list.
	 */
	private boolean mIsShowAppsAv = false;

	/**
	 * Default drawables, kept for domain 0 and for any domain other than 1 or 2; initView resets
	 * them before choosing.
	 */
	private int mResBtnHomeSelecter = R.drawable.twenty_one_g_btn_home_selecter;
	private int mResBtnHomeSel = R.drawable.twenty_one_g_btn_menu1_sel;
	private int mResBtnAppsSelecter = R.drawable.twenty_one_g_btn_app_selecter;
	private int mResBtnAppsSel = R.drawable.twenty_one_g_btn_menu2_sel;

	/**
	 * Domain 0 inflates the default layout, 2 the quiz_king layout and any other value the day
	 * layout, while drawables switch only for 1 and 2; for example domain 3 gets the day layout
	 * with the default drawables.
	 */
	private int mResDomain = 0;
	private boolean mIsCanShowCPM = false;

	private AlertData mAlertData = null;

	private View mViewTmp = null;

	public MainOnlyAppListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public MainOnlyAppListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MainOnlyAppListView(Context context, View contentView) {
		super(context);
		initView(context);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * inflate with a non-null root attaches the layout to this view and returns the root, so mView
	 * is this layout itself.
	 */
	private void initView(Context context) {
		mContext = context;

		mResDomain = LibPreferences.getDomain(mContext);
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater lf = (LayoutInflater) getContext().getSystemService(
				infService);
		if (mResDomain == 0) {
			mView = lf.inflate(R.layout.layout_main_only_applist, this);
		} else if (mResDomain == 2) {
			mView = lf.inflate(R.layout.quiz_king_layout_main_only_applist,
					this);
		} else {
			mView = lf.inflate(R.layout.day_layout_main_only_applist, this);
		}

	}

	/**
	 * Both lists null means there is nothing to list: only the front ad is requested with isData
	 * false, and mDomain, mOperator, mUdid and mGroup stay null.
	 */
	public void initView(Activity act, View content,
			ArrayList<AppsData> _AppsList, AlertData alertData) {
		this.mAct = act;
		this.mContent = content;

		mResBtnHomeSelecter = R.drawable.twenty_one_g_btn_home_selecter;
		mResBtnHomeSel = R.drawable.twenty_one_g_btn_menu1_sel;
		mResBtnAppsSelecter = R.drawable.twenty_one_g_btn_app_selecter;
		mResBtnAppsSel = R.drawable.twenty_one_g_btn_menu2_sel;

		if (mResDomain == 1) {
			mResBtnHomeSelecter = R.drawable.day_btn_home_selecter;
			mResBtnHomeSel = R.drawable.day_btn_menu1_sel;
			mResBtnAppsSelecter = R.drawable.day_btn_app_selecter;
			mResBtnAppsSel = R.drawable.day_btn_menu2_sel;
		} else if (mResDomain == 2) {
			mResBtnHomeSelecter = R.drawable.quiz_king_btn_home_selecter;
			mResBtnHomeSel = R.drawable.quiz_king_btn_menu1_sel;
			mResBtnAppsSelecter = R.drawable.quiz_king_btn_app_selecter;
			mResBtnAppsSel = R.drawable.quiz_king_btn_menu2_sel;
		}

		mBtnHome = (Button) mView.findViewById(R.id.btn_home);
		mBtnApps = (Button) mView.findViewById(R.id.btn_apps);
		mBtnStory = (Button) mView.findViewById(R.id.btn_story);
		mLayApps = (LinearLayout) mView.findViewById(R.id.lay_apps);

		mViewTmp = mView.findViewById(R.id.v_tmp);
		
		mBtnHome.setOnClickListener(mOnClick);
		mBtnApps.setOnClickListener(mOnClick);
		mBtnStory.setOnClickListener(mOnClick);

		mAlertData = alertData;
		mAppsDataList = _AppsList;
		if (_AppsList == null && alertData == null) {
			showFrontAdView(false);
			return;
		} else {
			// Stores the installed subset's codes right away so the preference matches the list
			// sent to the server.
			mInstalledAppsDataList = LibUtils.selectAppsPackage(act, _AppsList);
			saveInstalledCode();

			// Index 0 of the stored base info is the domain and index 1 the operator.
			String[] baseinfo = LibPreferences.getBaseInfo(mContext);
			mDomain = baseinfo[0];
			// 주소에 들어가는 값이라 인코딩한다 (예: 공백이나 +가 든 통신사 이름)
			mOperator = Uri.encode(baseinfo[1]);
			mUdid = LibUtils.getUuid(mContext);
			mGroup = LibPreferences.getGroupCode(mContext);

			if (mContent != null) {
				mContent.setVisibility(View.VISIBLE);
			}
			setHomeList();
			showFrontAdView(true);
		}

	}

	@SuppressLint("NewApi")
	public void setHomeList() {
		mViewTmp.setVisibility(View.GONE);
		mLayApps.setVisibility(View.GONE);
		mBtnHome.setBackgroundResource(mResBtnHomeSel);
		mBtnApps.setBackgroundResource(mResBtnAppsSelecter);
		mUsedAdView = UsedAdView.HOME_ADVIEW;
		if (mAppsDataList == null && mAlertData == null) {
			return;
		} else {
			if (mIsShowHomeAv == false) {
				mIsShowHomeAv = true;
			}

		}
	}

	@SuppressLint("NewApi")
	public void setAppsList() {
		if (mAppsDataList == null && mAlertData == null)
			return;
		
		mViewTmp.setVisibility(View.VISIBLE);
		mLayApps.setVisibility(View.VISIBLE);
		mBtnHome.setBackgroundResource(mResBtnHomeSelecter);
		mBtnApps.setBackgroundResource(mResBtnAppsSel);

		mUsedAdView = UsedAdView.APPS_ADVIEW;

		if (mIsShowAppsAv == false) {
			mIsShowAppsAv = true;
			// First use: the client toggles the progress bar, the JS bridge is exposed as
			// "becomead", and the WebView returned by settingMainWebView replaces the field.
			if (mWvAppList == null) {
				mWvAppList = (NonLeakingWebView) mView
						.findViewById(R.id.wv_app_list);
				mPbAppList = (ProgressBar) mView.findViewById(R.id.pb_app_list);
				mWvAppList.setWebViewClient(new LibWaitWebViewClient(mPbAppList));
				mWvAppList.addJavascriptInterface(onScript, "becomead");
				mWvAppList = WebViewSetting.settingMainWebView(mAct, mWvAppList);

			} else {
				// Reuse: show the progress bar and clear the old page before loading the new list.
				mPbAppList.setVisibility(View.VISIBLE);
				mWvAppList.clearView();
			}

			if (mInstalledAppsDataList != null) {
				String param = "";
				// Only the operator is URL-encoded; e.g. domain d, operator o, group g, udid u
				// give ?Domain=d&Operator=o&Group=g&Udid=u&Packages=...&Ver=1.1.
				param = String
						.format("?Domain=%1$s&Operator=%2$s&Group=%3$s&Udid=%4$s&Packages=%5$s&Ver=%6$s",
								mDomain, mOperator, mGroup, mUdid,
								LibUtils.addParamPackage(mInstalledAppsDataList),
								"1.1");
				// The bridge keeps only the last WebView given to it, and onStartMarket compares
				// that view's id, so it must point at this WebView before the page can call back.
				onScript.setWebView(mWvAppList);
				mWvAppList.loadUrl("https://api.sample-ads.example/ads/Apps" + param);
			} else {
				mPbAppList.setVisibility(View.GONE);
				mWvAppList.clearView();
			}

		}
	}

	public void setInstallConfirmReceiver() {
		if (mAppsDataList == null && mAlertData == null)
			return;
		// The callback resets both load flags and saves the new installed codes, then reloads at
		// once only on the apps tab; on other tabs the reload waits for the next setAppsList.
		mResiver = new InstallConfirmReceiver(mAppsDataList,
				mInstalledAppsDataList, new InstallConfirmReceiverInterface() {
					public void onAddApp(ArrayList<AppsData> _AppsList) {

						mIsShowHomeAv = false;
						mIsShowAppsAv = false;
						mInstalledAppsDataList = _AppsList;
						saveInstalledCode();

						switch (mUsedAdView) {
						case UsedAdView.HOME_ADVIEW:
							break;
						case UsedAdView.APPS_ADVIEW:
							setAppsList();
							break;

						default:
							break;
						}
					}
				});
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		// Matching ACTION_PACKAGE_ADDED needs the "package" data scheme, since that broadcast
		// carries a package: URI.
		mContext.registerReceiver(mResiver, filter);
	}

	/**
	 * Joins codes with commas and drops the trailing one, e.g. codes 12 and 34 become "12,34"; an
	 * empty list writes nothing and leaves the previously stored value.
	 */
	private void saveInstalledCode() {
		StringBuffer sBuffer = new StringBuffer();
		for (AppsData data : mInstalledAppsDataList) {
			sBuffer.append(data.getCode()).append(",");
		}
		if (sBuffer.toString().length() != 0) {
			LibPreferences.setInstalledPkgCode(mContext,
					sBuffer.toString().substring(0,
							sBuffer.toString().length() - 1));
		}
	}

	public void unregisteInstallConfirmReceiver() {
		if (mResiver != null) {
			mContext.unregisterReceiver(mResiver);
			mResiver = null;
		}
	}

	public LifeCycleInterface getLifeCycleInterface() {
		return onLifeCycleInterface;
	}

	/**
	 * Also handed to the exit dialog, which is why it handles btn_otherapp: that branch closes the
	 * dialog and opens the apps tab, and does so only when mExitDialog exists.
	 */
	OnClickListener mOnClick = new OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.btn_home) {
				if (mContent != null) {
					mContent.setVisibility(View.VISIBLE);
				}
				setHomeList();
			} else if (v.getId() == R.id.btn_apps) {
				if (mContent != null) {
					mContent.setVisibility(View.GONE);
				}
				setAppsList();
			} else if (v.getId() == R.id.btn_otherapp) {
				if (mExitDialog != null) {
					if (mExitDialog.isShowing()) {
						mExitDialog.dismiss();
					}
					if (mContent != null) {
						mContent.setVisibility(View.GONE);
					}

					setAppsList();
				}
			} else if (v.getId() == R.id.btn_story) {
				// Opens the video page in an outside app through an ACTION_VIEW intent on
				// mContext.
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri u = Uri.parse("http://video.sample-site.example/mobile/video.php");
				i.setData(u);
				mContext.startActivity(i);
			}
		}
	};

	LifeCycleInterface onLifeCycleInterface = new LifeCycleInterface() {
		public void onCreate(Activity act) {
		}

		public void onResume(Activity act) {
		}

		public void onDestroy(Activity act) {
			if (mWvHomeList != null) {
				mWvHomeList.destroy();
			}
			if (mWvAppList != null) {
				mWvAppList.destroy();
			}

			unregisteInstallConfirmReceiver();
		}

		// The default case sits first but applies to HOME and EXIT: back on either opens the exit
		// dialog and records EXIT, while back on the apps tab returns to home.
		public void onBackPressed(Activity act) {
			switch (mUsedAdView) {
			default:
				mUsedAdView = UsedAdView.EXIT_ADVIEW;
				mExitDialog = LibDialogFactory.showExitDialog(act, mOnClick,
						onScript, LibUtils.addParamPackage(mInstalledAppsDataList),
						mDomain, mOperator, mGroup, mUdid);
				break;
			case UsedAdView.APPS_ADVIEW:
				mUsedAdView = UsedAdView.HOME_ADVIEW;
				if (mContent != null) {
					mContent.setVisibility(View.VISIBLE);
				}
				setHomeList();
				break;
			}
		}

		public void onPause(Activity act) {
		}

		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// An OK result for this request code triggers the once-only alert view.
			if (resultCode == Activity.RESULT_OK
					&& requestCode == 4839) {
				showAlertAdView();
			}
		}
	};

	/**
	 * Tab and dialog states stored in mUsedAdView.
	 */
	public static class UsedAdView {
		public static final int HOME_ADVIEW = 0x0000;
		public static final int APPS_ADVIEW = 0x0001;
		public static final int EXIT_ADVIEW = 0x0002;
	}

	public JavaScriptInterface onScript = new JavaScriptInterface() {
		WebView mWebView = null;

		public void setWebView(WebView wv) {
			mWebView = wv;
		}

		@JavascriptInterface
		public void onStartMarket(String url, String code, String sttype) {
			// mWebView must have been set through setWebView before the page calls this; a call
			// from the exit WebView also closes the dialog first.
			if (mWebView.getId() == R.id.wv_exit_adview) {
				if (mExitDialog != null) {
					if (mExitDialog.isShowing()) {
						mExitDialog.dismiss();
					}
				}
			}
			// Saves the tapped ad's code and type before following its link.
			LibPreferences.setInstallReadyCode(mContext, code, sttype);
			LibUtils.startLink(mContext, url);
		}

		@JavascriptInterface
		public void onLoad() {
		}
	};

	/**
	 * The preference check runs on the timer thread after 50 ms; UI work is posted to mAct's UI
	 * thread, and when startFrontAdview returns false the alert view is tried instead.
	 */
	private void showFrontAdView(final boolean isData){
		// A one-shot timer: cancelled in its task, so its thread ends after the run.
		final Timer myTimer = new Timer();
		TimerTask myTask = new TimerTask() {
			public void run() {
				myTimer.cancel();
				boolean IsShowedFrontAdview = LibPreferences.getIsShowedFrontAdview(mAct.getApplicationContext());
				if(!IsShowedFrontAdview){
					LibPreferences.setIsShowedFrontAdview(mAct, true);
					mAct.runOnUiThread(new Runnable(){
						public void run() {
							mIsCanShowCPM = LibStartCPMAdview.startFrontAdview(mAct, isData, null);
							if(!mIsCanShowCPM){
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
	 * Waits 1000 ms, then shows the notice dialog with mAlertData only if the alert flag is unset,
	 * setting the flag first so it appears once.
	 */
	private void showAlertAdView(){
		// A one-shot timer: cancelled in its task, so its thread ends after the run.
		final Timer myTimer = new Timer();
		TimerTask myTask = new TimerTask() {
			public void run() {
				myTimer.cancel();
				boolean IsShowedAlertAdview = LibPreferences.getIsShowedAlert(mAct.getApplicationContext());
				if(!IsShowedAlertAdview){
					LibPreferences.setIsShowedAlert(mAct.getApplicationContext(), true);
					mAct.runOnUiThread(new Runnable(){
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
