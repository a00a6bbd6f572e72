/*
 * Hosts two web-based ad lists, a home list and an apps list, that switch inside one inflated
 * layout, and also drives an exit dialog, a front ad and a notice banner. After construction, the
 * host calls initView(Activity, ...) with its content view and server data. That call picks
 * drawables, builds the request fields, and shows either the home list followed by a front ad, or
 * only the apps list. setHomeList and setAppsList each load their WebView once, until the install
 * receiver clears their flags and reloads the screen in view. The host forwards lifecycle calls
 * through getLifeCycleInterface, so back presses move from apps to home to the exit dialog, and
 * destroy releases the WebViews and the receiver. One JavaScriptInterface, exposed to pages as
 * becomead, is shared by both WebViews and the exit dialog.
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
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixvelio.adlibrary.InstallConfirmReceiver;
import com.ixvelio.adlibrary.R;
import com.ixvelio.adlibrary.data.AlertData;
import com.ixvelio.adlibrary.data.AppsData;
import com.ixvelio.adlibrary.db.LibPreferences;
import com.ixvelio.adlibrary.dialog.LibDialogFactory;
import com.ixvelio.adlibrary.listener.InstallConfirmReceiverInterface;
import com.ixvelio.adlibrary.listener.JavaScriptInterface;
import com.ixvelio.adlibrary.listener.LifeCycleInterface;
import com.ixvelio.adlibrary.listener.MainHomeAppListListener;
import com.ixvelio.adlibrary.utils.LibStartCPMAdview;
import com.ixvelio.adlibrary.utils.LibUtils;
import com.ixvelio.adlibrary.utils.LibWaitWebViewClient;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainHomeAppListView extends RelativeLayout {
	
    // 전면, 알림 배너 노출 콜백
    private MainHomeAppListListener mListener = null;
	
	private Context mContext = null;
	private Activity mAct = null;
	private View mView = null; // inflate된 레이아웃
	private InstallConfirmReceiver mResiver = null;
	
	// Home
	private NonLeakingWebView mWvHomeList = null;
	private ProgressBar mPbHomeList = null;
	private Button mBtnHome = null;
	
	// Apps
	private NonLeakingWebView mWvAppList = null;
	private ProgressBar mPbAppList = null;
	private Button mBtnApps = null;
	
	private Button mBtnStory = null;
	
	// Layout
	private RelativeLayout mLayHome = null;
	private LinearLayout mLayApps = null;
	
	private View mContent = null;// 부모 View (메인 layout)
	
	private Dialog mExitDialog = null;
	
	// Data
	private int mUsedAdView = UsedAdView.HOME_ADVIEW;
	
	// 폰에 설치된 어플 코드 list
	private ArrayList<AppsData> mInstalledAppsDataList = new ArrayList<AppsData>();
	
	// 홈에서 받은 광고 리스트 data
	private ArrayList<AppsData> mAppsDataList = new ArrayList<AppsData>();
	
	// 광고 요청을 위한 필요 변수
	private String mDomain = null;
	private String mOperator = null;
	private String mUdid = null;
	private String mGroup = null;
	
	// flag
	private boolean mIsShowHomeAv = false;			// 홈 Adview 노출 여부
	private boolean mIsShowAppsAv = false;			// 어플 Adview 노출 여부
	boolean mIsFrontAdView = true;	// 앱 실행 전면, 배너 광고 노출 여부
	
	private int mResBtnHomeSelecter = R.drawable.twenty_one_g_btn_home_selecter;
	private int mResBtnHomeSel = R.drawable.twenty_one_g_btn_menu1_sel;
	private int mResBtnAppsSelecter = R.drawable.twenty_one_g_btn_app_selecter;
	private int mResBtnAppsSel = R.drawable.twenty_one_g_btn_menu2_sel;
	
	/**
	 * Skin selector read from preferences. In initView(Context), 0 and 2 pick their own layouts
	 * and any other value picks the day layout. initView(Activity, ...) maps 1 and 2 to their
	 * drawables and leaves every other value on the default set.
	 */
	private int mResDomain = 0;
	
	/**
	 * Result of the last front-ad attempt; false sends the flow on to the notice banner.
	 */
	private boolean mIsCanShowCPM = false;
	
	private AlertData mAlertData = null;
	
	/**
	 * 홈, 어플 리스트를 보여줄 Advertisement 종류
	 */
	public static class UsedAdView {
		public static final int HOME_ADVIEW = 0;
		public static final int APPS_ADVIEW = 1;
		public static final int EXIT_ADVIEW = 2;
	}
	
	public MainHomeAppListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public MainHomeAppListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public MainHomeAppListView(Context context, View contentView) {
		super(context);
		initView(context);
	}
	
	public void SetMainHomeAppListListener(MainHomeAppListListener listener) {
		this.mListener = listener;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private void initView(Context context) {
		mContext = context;
		
		mResDomain = LibPreferences.getDomain(context);
		
		String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater lf = (LayoutInflater)getContext().getSystemService(infService);
        // inflate with this view as root attaches the layout and returns the root, so mView is
        // this view itself and every findViewById below searches it.
        if(mResDomain == 0) {
        	mView = lf.inflate(R.layout.layout_main_home_applist, MainHomeAppListView.this);
        } else if(mResDomain == 2) {
        	mView = lf.inflate(R.layout.quiz_king_layout_main_home_applist, MainHomeAppListView.this);
        } else {
        	mView = lf.inflate(R.layout.day_layout_main_home_applist, MainHomeAppListView.this);
        }
	}
	
	/**
	 * View 초기화 (버튼 리스너, 동적 View 등..., 코드값 수정 저장)
	 * @param act		: 어플 실행시 최초 Activity Class
	 * @param content	: 실직적인 View(content layout)
	 * @param _AppsList	: 홈에서 받은 리스트
	 * @param alertData	: 홈에서 받은 얼럿 데이터
	 * @param isOnlyApps : 앱만 보여줄 것인지 (홈없이), true : 앱만 보여줌, false : 홈 먼저 보여주고 앱 보여줌.
	 */
	public void initView(Activity act, View content, ArrayList<AppsData> _AppsList, AlertData alertData, boolean isOnlyApps) {
		mAct = act;
		mContent = content;
		
		// The default drawables are reset on each call, so a repeated initView starts from the
		// same set before the domain override is applied.
		mResBtnHomeSelecter = R.drawable.twenty_one_g_btn_home_selecter;
		mResBtnHomeSel = R.drawable.twenty_one_g_btn_menu1_sel;
		mResBtnAppsSelecter = R.drawable.twenty_one_g_btn_app_selecter;
		mResBtnAppsSel = R.drawable.twenty_one_g_btn_menu2_sel;
         
        if(mResDomain == 1) {
        	mResBtnHomeSelecter = R.drawable.day_btn_home_selecter;
    		mResBtnHomeSel = R.drawable.day_btn_menu1_sel;
    		mResBtnAppsSelecter = R.drawable.day_btn_app_selecter;
    		mResBtnAppsSel = R.drawable.day_btn_menu2_sel;
        } else if(mResDomain == 2) {
        	mResBtnHomeSelecter = R.drawable.quiz_king_btn_home_selecter;
    		mResBtnHomeSel = R.drawable.quiz_king_btn_menu1_sel;
    		mResBtnAppsSelecter = R.drawable.quiz_king_btn_app_selecter;
    		mResBtnAppsSel = R.drawable.quiz_king_btn_menu2_sel;
        } 
		
		
		// btn
		mBtnHome = (Button) mView.findViewById(R.id.btn_home);
		mBtnApps = (Button) mView.findViewById(R.id.btn_apps);
		
		mBtnStory = (Button) mView.findViewById(R.id.btn_story);
		
		// lay 
		mLayHome = (RelativeLayout) mView.findViewById(R.id.lay_home);
		mLayApps = (LinearLayout) mView.findViewById(R.id.lay_apps);
		
		// Home & App 버튼 레이아웃 (앱만 보여줄 때 숨김)
		LinearLayout layBtn = (LinearLayout) mView.findViewById(R.id.lay_btn);
		
		// 버튼 리스너
		mBtnHome.setOnClickListener(mOnClick);
		mBtnApps.setOnClickListener(mOnClick);
		mBtnStory.setOnClickListener(mOnClick);
		
		mAlertData = alertData;
		
		mAppsDataList = _AppsList;
		
        // 앱 리스트와 얼럿 데이터가 모두 없는 경우
		if(_AppsList == null && alertData == null) {
			// With neither list nor alert data, only the spinner is hidden and the front ad is
			// tried with isData false. The request fields stay null and no list is loaded.
			mPbHomeList = (ProgressBar) mView.findViewById(R.id.pb_home_list);
			mPbHomeList.setVisibility(View.GONE);
			showFrontAdView(false);
		} else {
			// store apps 중 기기에 설치 유무 판단
			mInstalledAppsDataList = LibUtils.selectAppsPackage(act, _AppsList);
			
			// app 코드 설치값 저장
			saveInstalledCode();
			
			// 광고 요청에 필요한 값들
			String[] baseinfo = LibPreferences.getBaseInfo(mContext);
			// Element 0 of the base info is the domain sent with every list request; element 1 is
			// the operator.
			mDomain = baseinfo[0];
			// 주소에 들어가는 값이라 인코딩한다 (예: 공백이나 +가 든 통신사 이름)
			mOperator = Uri.encode(baseinfo[1]);
			mUdid = LibUtils.getUuid(mContext);
			mGroup = LibPreferences.getGroupCode(mContext);
			
			// Apps-only mode hides the host content and the Home/Apps button row and never tries
			// the front ad. Normal mode opens on the home list and then schedules the front ad.
			if(isOnlyApps) {
				if(mContent != null) mContent.setVisibility(View.GONE);
				layBtn.setVisibility(View.GONE);
				setAppsList();
			} else {
				setHomeList();
				showFrontAdView(true);
			}
		}
	}
	
    // 홈 화면의 리스트를 보여줌
	@SuppressLint("NewApi")
	public void setHomeList() {
    	mLayHome.setVisibility(View.VISIBLE);
		mLayApps.setVisibility(View.GONE);
		mBtnHome.setBackgroundResource(mResBtnHomeSel);
		mBtnApps.setBackgroundResource(mResBtnAppsSelecter);
		
		mUsedAdView = UsedAdView.HOME_ADVIEW;
		
		// This flag keeps a tab switch from reloading a list that is already shown. onAddApp
		// clears it to force a fresh load.
		if(!mIsShowHomeAv) {
			mIsShowHomeAv = true;
			
			// On the first visit the WebView is wired up: a progress-aware client, the shared
			// script bridge named becomead, then the common settings. The return value of the
			// settings call replaces the field.
			if(mWvHomeList == null) {
				mWvHomeList = (NonLeakingWebView) mView.findViewById(R.id.wv_home_list);
				mPbHomeList = (ProgressBar) mView.findViewById(R.id.pb_home_list);
				mWvHomeList.setWebViewClient(new LibWaitWebViewClient(mPbHomeList));
				mWvHomeList.addJavascriptInterface(onScript, "becomead");
				
				mWvHomeList = WebViewSetting.settingMainWebView(mAct, mWvHomeList);
			} else {
				// Later loads reuse the wired view, blanking it and showing the spinner again.
				mPbHomeList.setVisibility(View.VISIBLE);
				mWvHomeList.clearView();
			}
			
			// Without installed-app data the list stays blank and nothing is requested, but the
			// shown flag stays set.
			if(mInstalledAppsDataList == null) {
				mPbHomeList.setVisibility(View.GONE);
				mWvHomeList.clearView();
			} else {
				// Example: Domain=d, Operator=o, Group=g and Udid=u produce
				// ?Domain=d&Operator=o&Group=g&Udid=u&Packages=<package string>&Ver=1.1, which is
				// appended to the Main path.
				String param = String.format("?Domain=%1$s&Operator=%2$s&Group=%3$s&Udid=%4$s&Packages=%5$s&Ver=%6$s", 
						mDomain, mOperator, mGroup, mUdid, 
						LibUtils.addParamPackage(mInstalledAppsDataList), "1.1");
				// The bridge is pointed at this WebView before loading, so onStartMarket checks
				// the list that was loaded most recently.
				onScript.setWebView(mWvHomeList);
				mWvHomeList.loadUrl("https://new.adserver.example/adlist/Main"+param);
			}
		}
    }
    
    // Apps 화면의 리스트를 보여줌
	@SuppressLint("NewApi")
	public void setAppsList() {
		mLayHome.setVisibility(View.GONE);
    	mLayApps.setVisibility(View.VISIBLE);
    	mBtnHome.setBackgroundResource(mResBtnHomeSelecter);
		mBtnApps.setBackgroundResource(mResBtnAppsSel);
		
		mUsedAdView = UsedAdView.APPS_ADVIEW;
		
		if(!mIsShowAppsAv) {
			mIsShowAppsAv = true;
			
			// Same wiring and request as the home list, but with the apps views and the Apps path.
			if(mWvAppList == null) {
				mWvAppList = (NonLeakingWebView) mView.findViewById(R.id.wv_app_list);
				mPbAppList = (ProgressBar) mView.findViewById(R.id.pb_app_list);
				mWvAppList.setWebViewClient(new LibWaitWebViewClient(mPbAppList));
				mWvAppList.addJavascriptInterface(onScript, "becomead");
				
				mWvAppList = WebViewSetting.settingMainWebView(mAct, mWvAppList);
			} else {
				mPbAppList.setVisibility(View.VISIBLE);
				mWvAppList.clearView();
			}
			
			if(mInstalledAppsDataList == null) {
				mPbAppList.setVisibility(View.GONE);
				mWvAppList.clearView();
			} else {
				String param = String.format("?Domain=%1$s&Operator=%2$s&Group=%3$s&Udid=%4$s&Packages=%5$s&Ver=%6$s", 
						mDomain, mOperator, mGroup, mUdid, 
						LibUtils.addParamPackage(mInstalledAppsDataList), "1.1");
				onScript.setWebView(mWvAppList);
				mWvAppList.loadUrl("https://new.adserver.example/adlist/Apps"+param);
			}
		}
    }
    
    // 설치 확인을 받을 리시버 등록
    public void setInstallConfirmReceiver() {
    	// The receiver gets both lists. On an install, onAddApp replaces the installed list, saves
    	// its codes, and reloads only the screen in view, so nothing reloads while mUsedAdView is
    	// EXIT_ADVIEW.
    	mResiver = new InstallConfirmReceiver(mAppsDataList, mInstalledAppsDataList, 
    			new InstallConfirmReceiverInterface() {
			
			/**
			 * 		설치 확인  : 보유(추가)한 어플 리스트를 받아온다. (갱신)
			 */
			@Override
			public void onAddApp(ArrayList<AppsData> _AppsList) {
				// Clearing both flags makes the next setHomeList or setAppsList call fetch again
				// with the new package list, including the tab not in view.
				mIsShowHomeAv = false;
				mIsShowAppsAv = false;
				
				mInstalledAppsDataList = _AppsList;
				
				saveInstalledCode();
				
				switch (mUsedAdView) {
				case UsedAdView.HOME_ADVIEW:
					// 다시 홈리스트 갱신 (최신 보유한 어플리스트로)
					setHomeList();
					break;
					
				case UsedAdView.APPS_ADVIEW:
					// 다시 어플 리스트 갱신 (최신 보유한 어플리스트로)
					setAppsList();
					break;
					
				default:
					break;
				}
			}
		});
    	
        // 패키지 추가시 리시버를 실행합니다.
    	IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED); // 패키지 추가
		// Package broadcasts carry a package: data URI, so the filter needs this scheme or the
		// action never matches.
		filter.addDataScheme("package");
		// The receiver is registered on mContext, and unregisteInstallConfirmReceiver unregisters
		// it through the same context.
		mContext.registerReceiver(mResiver, filter);
    }
    
    /**
	 * 설치한 코드값들 저장
	 */
	private void saveInstalledCode() {
		StringBuffer sBuffer = new StringBuffer();
		// Example: codes 12 and 34 build "12,34,", and the trailing comma is cut so that "12,34"
		// is stored.
		for (AppsData data: mInstalledAppsDataList) {
			sBuffer.append(data.getCode()).append(",");
		}
		
		// An empty list stores nothing, so any previously saved codes remain.
		if(sBuffer.toString().length() != 0) {
			LibPreferences.setInstalledPkgCode(mContext, sBuffer.toString().substring(0, (sBuffer.toString().length()-1)));
		}
	}
	
	// View의 Button Listener
    View.OnClickListener mOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clicks that arrive before any list or alert data only show a not-initialised toast.
			if(mAppsDataList == null && mAlertData == null) {
				Toast.makeText(mContext, R.string.lib_alert_not_init, Toast.LENGTH_SHORT).show();
				return;
			} else {
				if(v.getId() == R.id.btn_home) {
					if(mContent != null) mContent.setVisibility(View.VISIBLE);
					setHomeList();
					
				} else if (v.getId() == R.id.btn_apps) {
					if(mContent != null) mContent.setVisibility(View.GONE);
					setAppsList();
					
				} else if (v.getId() == R.id.btn_otherapp) {
					if(mExitDialog != null) {
						if(mExitDialog.isShowing())
							mExitDialog.dismiss();
					
						if(mContent != null) mContent.setVisibility(View.GONE);
						setAppsList();
					}
				} else if(v.getId() == R.id.btn_story) {
					// If LibUtils.isAvailableIntentKakaoStroy reports false, the video page opens
					// through mContext. Otherwise, a profile link carrying that page as ref is
					// started from mAct.
					if(!LibUtils.isAvailableIntentKakaoStroy(mAct.getApplicationContext())) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						Uri u = Uri.parse("http://video.example/mobile/video.php");
						i.setData(u);
						mContext.startActivity(i);
					} else {
						mAct.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("storylink://profile?id=@videochannel"+ 
								"&ref="+"http://video.example/mobile/video.php")));
					}
				}
			}
		}
	};
	
	LifeCycleInterface onLifeCycleInterface = new LifeCycleInterface() {
		
		@Override
		public void onResume(Activity act) {
			
		}
		
		@Override
		public void onPause(Activity act) {
		}
		
		@Override
		public void onDestroy(Activity act) {
			// Both WebViews are cleared and dropped, then the install receiver is unregistered.
			if(mWvHomeList != null) {
				mWvHomeList.clear();
				mWvHomeList = null;
			}
			
			if(mWvAppList != null) {
				mWvAppList.clear();
				mWvAppList = null;
			}
			unregisteInstallConfirmReceiver();
		}
		
		@Override
		public void onCreate(Activity act) {
		}
		
		@Override
		public void onBackPressed(Activity act) {
			// Back from the apps list returns to home and shows the host content again. From home,
			// or any other state, it marks EXIT_ADVIEW and opens the exit dialog.
			switch (mUsedAdView) {
				case UsedAdView.APPS_ADVIEW: // 어플만 보는 중 인경우
					mUsedAdView = UsedAdView.HOME_ADVIEW;
					
					if(mContent != null) mContent.setVisibility(View.VISIBLE);
					setHomeList();
					break;
					
				case UsedAdView.HOME_ADVIEW: // 홈 광고 보는 중인 경우
				default: {
					// The dialog receives mOnClick, the shared bridge and the same request fields
					// as the lists, so its buttons and page script call back into this view.
					mUsedAdView = UsedAdView.EXIT_ADVIEW;
					
					//Do ExitDialog
					mExitDialog = LibDialogFactory.showExitDialog(act, mOnClick, onScript,
							LibUtils.addParamPackage(mInstalledAppsDataList), mDomain, mOperator, mGroup, mUdid);
					break;
				}
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only RESULT_OK together with request code 4839 triggers the notice banner; any other
			// result is ignored.
			if(resultCode == Activity.RESULT_OK && requestCode == 4839) {
				showAlertAdView();
			}
		}
	};
	
	/**
	 * InstallConfirmReceiver를 삭제한다.
	 */
	public void unregisteInstallConfirmReceiver() {
		// Setting the field to null after unregistering makes repeat calls, such as the one from
		// onDestroy, do nothing.
		if(mResiver != null) {
			mContext.unregisterReceiver(mResiver);
			mResiver = null;
		}
	}
	
	/**
	 * The host forwards its lifecycle calls to this object. Without onDestroy, the WebViews and
	 * the receiver are not released.
	 */
	public LifeCycleInterface getLifeCycleInterface() {
		return onLifeCycleInterface;
	}
	
	/**
	 * 광고뷰(배너,전면) 노출 여부 bool 값 저장 (초기에는 true를 가짐)
	 * @param isShow	: 광고 노출 여부 boolean값
	 */
	public void setShowFrontAdView(boolean isShow) {
		mIsFrontAdView = isShow;
	}
	
	/**
	 * 광고뷰(배너,전면) 노출 <br>
	 * 전면 광고를 띄우지 못하면 알림 배너를 보여준다.
	 * @param isData	: 앱 데이터와 알럿 데이터 유무
	 */
	@SuppressWarnings("deprecation")
	public void showFrontAdView(boolean isData) {
		
		// When turned off through setShowFrontAdView(false), neither the ad nor any listener
		// callback happens.
		if(mIsFrontAdView) {
			// 500ms 지연 후 전면 광고 노출 (한 번만)
			Handler hand = new Handler();
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, normally the UI thread. The Runnable runs on that thread 500 ms later.
			hand.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// A saved flag limits the front ad to a single attempt: the first run sets the
					// flag and tries, and every later run reports FrontAdFailed and stops.
					boolean IsShowedFrontAdview = LibPreferences.getIsShowedFrontAdview(mAct.getApplicationContext());
					if(!IsShowedFrontAdview) {
						LibPreferences.setIsShowedFrontAdview(mAct, true);
					} else {
						if(mListener != null) {
							mListener.FrontAdFailed();
						}
						return;
					}
					
					// If the front ad cannot be shown, the notice banner is tried instead.
					mIsCanShowCPM = LibStartCPMAdview.startFrontAdview(mAct, isData, mListener);
					
					if(!mIsCanShowCPM) {
						showAlertAdView();
					}
				}
			}, 500);
			
			// FrontAdWillAppear fires at once, before the delayed check, even when that check
			// later reports FrontAdFailed.
			if(mListener != null) {
				mListener.FrontAdWillAppear();
			}
		}
	}
	
	/**
	 * 알림 배너 보여주기
	 */
	public void showAlertAdView() {
		final Timer myTimer = new Timer();
		TimerTask myTask = new TimerTask() {
			public void run() {
				myTimer.cancel();
				// The once-only flag is read and set on the timer thread. The dialog itself is
				// posted to the UI thread, because Timer threads cannot touch views.
				boolean IsShowedAlertAdview = LibPreferences.getIsShowedAlert(mAct.getApplicationContext());
				if(!IsShowedAlertAdview) {
					LibPreferences.setIsShowedAlert(mAct.getApplicationContext(), true);
				} else {
					return;
				}
				
        		mAct.runOnUiThread(new Runnable() {
				
					@Override
					public void run() {
        		    	LibDialogFactory.noticeAlertAdView(mAct, mAlertData);
					}
				});
			}
		};
		// Each call starts a new Timer thread and waits 2000 ms. The task cancels the timer, so the
		// thread ends after the run.
		myTimer.schedule(myTask, 2000); // 2초 후에 런
	}
	
	/**
	 * Shared by both list WebViews and the exit dialog. mWebView holds whichever view was last
	 * passed to setWebView.
	 */
	public JavaScriptInterface onScript = new JavaScriptInterface() {

		/**
		 * 자신의 webview 인스턴스 set
		 */
		@Override
		public void setWebView(WebView wv) {
			mWebView = wv;
		}
		WebView mWebView = null;

		@Override
		@JavascriptInterface
		public void onLoad() {
			
		}

		@Override
		@JavascriptInterface
		public void onStartMarket(String url, String code, String sttype) {
			
			// When the last view set is the exit dialog's WebView, the dialog is closed first. In
			// every case, the code and sttype are saved to preferences before the link is opened.
			if(mWebView.getId() == R.id.wv_exit_adview) {
				if(mExitDialog != null) {
					if(mExitDialog.isShowing())
						mExitDialog.dismiss();
				}
			}
			LibPreferences.setInstallReadyCode(mContext, code, sttype);
			LibUtils.startLink(mContext, url);
		}
	};
}
