/*
 * Scrollable stage-selection screen, laid out in a 480x800 design resolution and scaled uniformly
 * to the surface. setStagePosition stores the reached stage, then loadImage computes scale and
 * margins and initScrollView builds one button per buttonPos entry, and the screen is drawn.
 * Button rectangles stay in unscaled scroll-content coordinates, and drawing and touch handling
 * convert between those and screen pixels through mScrollY, mScale and the scroll frame rectangle.
 * Pressing highlights the button under the finger, dragging scrolls vertically, and releasing on
 * the same button reports its index to the listener.
 */
package com.day.firstkiss.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.day.firstkiss.R;
import com.day.firstkiss.drawobject.DrawObject;
import com.day.firstkiss.drawobject.StageButtonObject;
import com.day.firstkiss.listener.StageViewListener;

import java.util.ArrayList;

/**
 * ステージ一覧画面
 */
public class StageView extends BaseSurfaceView {

	// 設計解像度
	static final int SCRREN_WIDTH = 480;
	static final int SCRREN_HEIGHT = 800;

	// ボタン配置
	final int TOTAL_STAGE = 48;
	/**
	 * initScrollView tests (i + 1) % 6 == 0, so indices 5, 11, 17 and so on get the special
	 * images.
	 */
	final int SPECIAL_INTERVAL = 6;
	/**
	 * Top-left corner of each button in unscaled content coordinates, x then y; its length sets
	 * how many buttons initScrollView builds.
	 */
	final int buttonPos[][] = { 
			{ 32, 19 }, { 131, 29 }, { 230, 41 }, { 325, 74 }, { 325, 170 },
			{ 221, 211 }, { 128, 271 }, { 34, 311 }, { 34, 403 }, { 114, 454 },
			{ 208, 480 }, { 312, 476 }, { 319, 592 }, { 233, 634 }, { 134, 660 },
			{ 34, 683 }, { 34, 783 }, { 127, 804 }, { 235, 872 }, { 325, 905 },
			{ 325, 1000 }, { 245, 1049 }, { 158, 1090 }, { 44, 1111 }, { 34, 1229 },
			{ 119, 1279 }, { 222, 1298 }, { 325, 1315 }, { 325, 1414 }, { 222, 1464 },
			{ 132, 1536 }, { 34, 1573 }, { 34, 1669 }, { 119, 1718 }, { 222, 1738 },
			{ 312, 1803 }, { 319, 1934 }, { 233, 1971 }, { 134, 1998 }, { 34, 2021 },
			{ 34, 2121 }, { 127, 2140 }, { 235, 2209 }, { 325, 2242 }, { 325, 2337 },
			{ 245, 2386 }, { 157, 2427 }, { 44, 2447 } };
	
	// スクロール
	final int mScrollViewPositionY = 86;
	/**
	 * Height of the visible scroll window in content units; its top sits at design y 86.
	 */
	final int mScrollViewHeight = 620;	
	/**
	 * Content y shown at the top of the scroll window, clamped to 0 and to the scroll background
	 * height minus mScrollViewHeight.
	 */
	float mScrollY;
	/**
	 * Last touch y in screen pixels, used to turn each move into a scroll delta.
	 */
	float mPreY;
	boolean mIsTouchDown;

	// 所在地
	int mPosition;	

	// スケーリング
	float mScale;

	// マージン
	int mMarginX;
	int mMarginY;
	
	// リソース
	Bitmap mButtonNormalOff;
	Bitmap mButtonNormalOn;
	Bitmap mButtonNormalLockOff;
	Bitmap mButtonNormalLockOn;
	Bitmap mButtonSpecialOff;
	Bitmap mButtonSpecialOn;
	Paint mTextPaint;

	// ボタン
	StageButtonObject mSelectItem;
	/**
	 * List position equals each button's index and its buttonPos row.
	 */
	ArrayList<StageButtonObject> mStageButtons = new ArrayList<StageButtonObject>();

	// 背景
	DrawObject mBackground = new DrawObject();
	DrawObject mScrollBackground = new DrawObject();
	
	private Context mContext = null;

	// イベントリスナー
	StageViewListener mListener;

	/**
	 * Set at the end of loadImage; draw returns early until then.
	 */
	boolean mInitImages;
	
	public StageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initResources();
	}
	
	public StageView(Context context) {
		super(context);
		mContext = context;
		initResources();
	}
	
	void initResources() {

		BitmapFactory.Options option = new BitmapFactory.Options();
		// With inScaled false the images keep their stored pixel size instead of density scaling,
		// so button rectangles line up with buttonPos units.
		option.inScaled = false;

		// 背景画像を読み込む
		mBackground.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_stage, option);
		mBackground.srcRect = new Rect(0, 0, mBackground.bitmap.getWidth(), mBackground.bitmap.getHeight());
		
		// ボタン
		mButtonNormalOff = BitmapFactory.decodeResource(getResources(), R.drawable.btn_stage_open, option);
		mButtonNormalOn = BitmapFactory.decodeResource(getResources(), R.drawable.btn_stage_open_on, option);
		mButtonNormalLockOff = BitmapFactory.decodeResource(getResources(), R.drawable.btn_stage_lock, option);
		mButtonNormalLockOn = BitmapFactory.decodeResource(getResources(), R.drawable.btn_stage_lock_on, option);
		mButtonSpecialOff = BitmapFactory.decodeResource(getResources(), R.drawable.btn_stage_special, option);
		mButtonSpecialOn = BitmapFactory.decodeResource(getResources(), R.drawable.btn_stage_special_on, option);
		
		// テキスト属性
		mTextPaint = new Paint();
		mTextPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)); 
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListener(StageViewListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Design x to screen pixels: scale, then add the horizontal margin; with mScale 1.5 and
	 * mMarginX 0, 200 becomes 300.
	 */
	int ScaleX(int o) {
		return mMarginX + (int) (o * mScale);
	}

	int ScaleY(int o) {
		return mMarginY + (int) (o * mScale);
	}

	/**
	 * No margin is added, because results are offsets inside the scroll frame.
	 */
	int Scale(int o) {
		return (int) (o * mScale);
	}

	@Override
	void initView() {
		// The listener is told only once the surface exists, since loadImage needs the size
		// surfaceCreated stores.
		if (mSurfaceCreated && mListener != null) mListener.onStageViewCreated();
	}


	/**
	 * 画像を読み込む
	 */
	void loadImage() throws Exception {

		// スケールを計算
		float mScaleX = mWidth / (float) SCRREN_WIDTH;
		float mScaleY = mHeight / (float) SCRREN_HEIGHT;
		// The smaller ratio keeps the whole design visible; a 1080x1600 surface gives 2.25 and
		// 2.0, so mScale is 2.0 and mMarginX is (1080 - 960) / 2 = 60.
		mScale = Math.min(mScaleX, mScaleY);
		
		// マージンを計算
		mMarginX = (int) ((mWidth - SCRREN_WIDTH * mScale) / 2);
		// Content is pinned to the top, with no vertical centering.
		mMarginY = 0;

		// 背景
		mBackground.dstRect = new Rect(mMarginX, mMarginY, 
				ScaleX(mBackground.srcRect.width()),
				ScaleY(mBackground.srcRect.height()));		

		// Runs after the scale is known because it maps the scroll frame through ScaleX and
		// ScaleY.
		initScrollView();

		mInitImages = true;
	}

	void initScrollView() {
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inScaled = false;
		
		mScrollBackground.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_stage_line, option);
		// Scroll frame spans design x 10 to 470 and y 86 to 706, mapped to screen pixels.
		mScrollBackground.dstRect = new Rect(ScaleX(10), ScaleY(mScrollViewPositionY), 
				ScaleX(SCRREN_WIDTH - 10), ScaleY(mScrollViewPositionY + mScrollViewHeight));

		// Rebuilt on every call, so repeated setStagePosition calls do not stack buttons.
		mStageButtons.clear();

		// Counts only unlocked normal buttons; with mPosition 8, indices 0 to 4 read DAY1 to DAY5,
		// index 5 is special, and indices 6 and 7 read DAY6 and DAY7.
		int count = 1;

		for (int i = 0; i < buttonPos.length; i++) {
			StageButtonObject b = new StageButtonObject();
			b.index = i;

			// Tested before the lock check, so special buttons look the same whatever mPosition
			// is.
			if ((i + 1) % SPECIAL_INTERVAL == 0) {
				b.bitmapOff = mButtonSpecialOff;
				b.bitmapOn = mButtonSpecialOn;
				b.srcRect = new Rect(0, 0, b.bitmapOff.getWidth(), b.bitmapOff.getHeight());
				b.buttonType = StageButtonObject.BUTTON_TYPE.SPECIAL;
			} else if (i < mPosition) {
				b.srcRect = new Rect(0, 0, mButtonNormalOff.getWidth(), mButtonNormalOff.getHeight());
				b.buttonType = StageButtonObject.BUTTON_TYPE.NORMAL;

				// set text
				b.text = "";
				b.subText = "DAY" + (count++);

				// Each unlocked button gets its own bitmaps with the label baked in, so drawing
				// needs no per-frame text.
				Bitmap dest1 = Bitmap.createBitmap(
						mButtonNormalOff.getWidth(), 
						mButtonNormalOff.getHeight(), 
						Bitmap.Config.ARGB_8888);
				
				Bitmap dest2 = Bitmap.createBitmap(
						mButtonNormalOn.getWidth(), 
						mButtonNormalOn.getHeight(), 
						Bitmap.Config.ARGB_8888);
				
				Canvas canvas1 = new Canvas(dest1);				
				canvas1.drawBitmap(mButtonNormalOff, b.srcRect, b.srcRect, paint);
				if (b.text != null) {
					mTextPaint.setTextSize(16);
					// Offsets are fixed pixels inside the unscaled button image.
					canvas1.drawText(b.text, b.srcRect.left + 51, b.srcRect.top + 56, mTextPaint);
				}
				if (b.subText != null) {
					mTextPaint.setTextSize(14);
					canvas1.drawText(b.subText, b.srcRect.left + 52, b.srcRect.top + 91, mTextPaint);					
				}

				Canvas canvas2 = new Canvas(dest2);				
				canvas2.drawBitmap(mButtonNormalOn, b.srcRect, b.srcRect, paint);
				if (b.text != null) {
					// The pressed image uses text one size larger than the normal one.
					mTextPaint.setTextSize(17);
					canvas2.drawText(b.text, b.srcRect.left + 51, b.srcRect.top + 56, mTextPaint);
				}
				if (b.subText != null) {
					mTextPaint.setTextSize(15);					
					canvas2.drawText(b.subText, b.srcRect.left + 52, b.srcRect.top + 91, mTextPaint);
				}
				
				b.bitmapOff = dest1;
				b.bitmapOn = dest2;
			} else {
				// 通常ロックボタン
				b.bitmapOff = mButtonNormalLockOff;
				b.bitmapOn = mButtonNormalLockOn;
				b.srcRect = new Rect(0, 0, b.bitmapOff.getWidth(), b.bitmapOff.getHeight());
				b.buttonType = StageButtonObject.BUTTON_TYPE.NORMAL_LOCK;
			}

			int px = buttonPos[i][0];
			int py = buttonPos[i][1];
			// Kept in content coordinates at the image's pixel size; scaling happens only when
			// drawing.
			b.dstRect = new Rect(px, py, px + b.srcRect.width(), py + b.srcRect.height());

			mStageButtons.add(b);
		}

		// If mPosition is 0, get(-1) throws and the window starts at the top.
		try {
			final int centerY = mScrollViewHeight / 2; 
			// Centres button mPosition-1 in the window; a centre at 500 gives 500 - 310 = 190,
			// then the value is capped to the scrollable range.
			mScrollY = Math.min(Math.max(mStageButtons.get(mPosition - 1).dstRect.centerY() - centerY, 0), 
					mScrollBackground.bitmap.getHeight() - mScrollViewHeight);
		} catch(Exception e) {
			mScrollY = 0f;
		}
	}

	void drawScrollView(Canvas c) {

		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		// draw background
		mScrollBackground.srcRect = new Rect(0, (int) mScrollY, mScrollBackground.bitmap.getWidth(), (int) mScrollY + mScrollViewHeight);
		c.drawBitmap(mScrollBackground.bitmap, mScrollBackground.srcRect, mScrollBackground.dstRect, null);
		
		// draw buttons
		for (int i = 0; i < mStageButtons.size(); i++) {
			// Buttons entirely above or below the window are skipped.
			if (mStageButtons.get(i).dstRect.bottom < mScrollY) continue;
			if (mStageButtons.get(i).dstRect.top > mScrollY + mScrollViewHeight) continue;

			StageButtonObject b = mStageButtons.get(i);
			Rect sr = b.srcRect;
			Rect dr = b.dstRect;

			// Partly above: the top sy rows are cut from the source; with top 100 and mScrollY
			// 130, sy is 30 and the destination starts at the frame top.
			if (b.dstRect.top < mScrollY) {
				int sy = (int) mScrollY - b.dstRect.top;
				sr = new Rect(0, sy, b.bitmapOff.getWidth(), b.bitmapOff.getHeight());
				dr = new Rect(
						Scale(b.dstRect.left) + mScrollBackground.dstRect.left, 
						Scale(b.dstRect.top - (int) mScrollY + sy) + mScrollBackground.dstRect.top, 
						Scale(b.dstRect.right) + mScrollBackground.dstRect.left, 
						Scale(b.dstRect.bottom - (int) mScrollY) + mScrollBackground.dstRect.top);
			} else if (b.dstRect.bottom > mScrollY + mScrollViewHeight) {
				// Partly below: the rows past the window bottom are cut from the source and
				// destination.
				int sy = (int) (b.dstRect.bottom - (mScrollY + mScrollViewHeight));
				sr = new Rect(0, 0, b.bitmapOff.getWidth(), b.bitmapOff.getHeight() - sy);
				dr = new Rect(
						Scale(b.dstRect.left) + mScrollBackground.dstRect.left, 
						Scale(b.dstRect.top - (int) mScrollY) + mScrollBackground.dstRect.top, 
						Scale(b.dstRect.right) + mScrollBackground.dstRect.left, 
						Scale(b.dstRect.bottom - (int) mScrollY - sy) + mScrollBackground.dstRect.top);
			} else {
				// Fully inside: the whole image, shifted by mScrollY, scaled and offset by the
				// frame origin.
				dr = new Rect(
						Scale(b.dstRect.left) + mScrollBackground.dstRect.left, 
						Scale(b.dstRect.top - (int) mScrollY) + mScrollBackground.dstRect.top, 
						Scale(b.dstRect.right) + mScrollBackground.dstRect.left, 
						Scale(b.dstRect.bottom - (int) mScrollY) + mScrollBackground.dstRect.top);
			}
			
			if (b.isTouch) {
				c.drawBitmap(b.bitmapOn, sr, dr, paint);
			} else {
				c.drawBitmap(b.bitmapOff, sr, dr, paint);
			}
		}
	}

	public void clear() {
	}
	
	void clearBitmap(Bitmap bitmap) {
		if (bitmap != null) bitmap.recycle();
	}

	public void setStagePosition(int pos) throws Exception {
		mPosition = pos;
		loadImage();
		draw();
	}

	/**
	 * 描画
	 */
	void draw() {
		// Called from touch handling too, so it must not run before the rectangles exist.
		if (!mInitImages) return;
		Canvas c = null;
		try
		{
			// lockCanvas returns null when no surface is available, hence the null check in
			// finally.
			c = mHolder.lockCanvas(null);
			synchronized (mHolder) {
				// 最初に画面を背景色で塗りつぶす
				Paint paint = new Paint();
				paint.setColor(Color.parseColor("#d3f5f9"));			
				// Filling the whole surface first paints the side margins left by uniform scaling.
				c.drawRect(new Rect(0,0,mWidth,mHeight), paint);				
				c.drawBitmap(mBackground.bitmap, mBackground.srcRect, mBackground.dstRect, null);

				drawScrollView(c);
			}
		} finally {
			if (c != null) mHolder.unlockCanvasAndPost(c);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch(action){
		case MotionEvent.ACTION_DOWN:

			if (mScrollBackground.dstRect.contains((int)x, (int)y)) {

				// Inverse of the drawing transform; with frame origin (15, 129) and mScale 1.5, a
				// touch at (165, 279) gives content (100, 100 + mScrollY).
				int cx = (int) ((x - mScrollBackground.dstRect.left) / mScale);
				int cy = (int) ((y - mScrollBackground.dstRect.top) / mScale) + (int) mScrollY;

				for (int i = 0; i < mStageButtons.size(); i++) {
					if (mStageButtons.get(i).dstRect.bottom < mScrollY) continue;
					if (mStageButtons.get(i).dstRect.top > mScrollY + mScrollViewHeight) continue;

					if (mStageButtons.get(i).dstRect.contains(cx, cy)) {
						mSelectItem = mStageButtons.get(i);
						mSelectItem.isTouch = true;
						break;
					}
				}	
			}

			// Dragging starts even when the press is outside the frame.
			mIsTouchDown = true;
			mPreY = y;

			draw();

			break;
		case MotionEvent.ACTION_MOVE:
			if (mIsTouchDown) {
				
				float r = .75f; 
				// Damped drag: moving the finger down 40 pixels lowers mScrollY by 30.
				float add = (y - mPreY) * r;
				
				mScrollY -= add;
				mPreY = y;
				if (mScrollY < 0) {
					mScrollY = 0;
				} else if (mScrollY > mScrollBackground.bitmap.getHeight() - mScrollViewHeight) {
					mScrollY = mScrollBackground.bitmap.getHeight() - mScrollViewHeight;					
				}
				mScrollBackground.srcRect = new Rect(0, (int) mScrollY, mScrollBackground.bitmap.getWidth(), (int) mScrollY + mScrollViewHeight);

				draw();
			}
			break;

		case MotionEvent.ACTION_UP:
			mIsTouchDown = false;
			// The click fires only if the release point is still inside the pressed button, so
			// sliding off cancels it.
			if (mSelectItem != null) {
				mSelectItem.isTouch = false;

				int cx = (int) ((x - mScrollBackground.dstRect.left) / mScale);
				int cy = (int) ((y - mScrollBackground.dstRect.top) / mScale) + (int) mScrollY;

				if (mSelectItem.dstRect.contains(cx, cy) && mListener != null) {
					mListener.onButtonClick(mSelectItem.index);
				}

				mSelectItem = null;
			}
			draw();
			break;

		default:
			break;
		}

		// Returning true consumes the down event, which keeps move and up events coming.
		return true;
	}


}
