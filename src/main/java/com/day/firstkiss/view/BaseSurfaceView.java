/*
 * Base class for SurfaceView screens that registers itself for its own surface lifecycle callbacks
 * and keeps the current surface size in mWidth and mHeight. When the surface is created it sets
 * mSurfaceCreated and reads the frame size. It then calls the empty hooks initView and
 * startBackgroundTask, in that order, for subclasses to override.
 */
package com.day.firstkiss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	final int mFrame = 20;
	long mPreTime;
	int mWidth;
	int mHeight;
	SurfaceHolder mHolder;	
	boolean mSurfaceCreated;

	public BaseSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// SurfaceViewを初期化
		mHolder = getHolder();
		// SurfaceViewの状態の変化を受け取るために
		// SurfaceHolder.Callbackをセット
		mHolder.addCallback(this);
	}

	public BaseSurfaceView(Context context) {
		super(context);
		mHolder = getHolder();
		mHolder.addCallback(this);
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceCreated = true;
		// The size is read here so that initView, called next, already sees it.
		mWidth = holder.getSurfaceFrame().width();
		mHeight = holder.getSurfaceFrame().height();
		initView();
		startBackgroundTask();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	void initView() {
	}
	
	void startBackgroundTask() {
	}

	void draw() {
	}

}
