/*
 * Draws the stage map's StageView into an in-memory 480x800 bitmap and checks its buttons,
 * colours, scrolling and tap handling. open() builds StageActivity, swaps the view's private
 * mHolder for a holder whose canvases paint into screen, and calls surfaceCreated so that drawing
 * reaches a bitmap the test can read pixel by pixel. Buttons are read through reflection on
 * mStageButtons. Touches go straight to onTouchEvent, offset by the scroll window's origin
 * LEFT/TOP.
 */
package com.day.firstkiss;

import static com.day.firstkiss.Host.background;
import static com.day.firstkiss.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.PreferencesData;
import com.day.firstkiss.drawobject.StageButtonObject;
import com.day.firstkiss.drawobject.StageButtonObject.BUTTON_TYPE;
import com.day.firstkiss.layout.KeyPopupActivity;
import com.day.firstkiss.layout.SpecialDateActivity;
import com.day.firstkiss.view.BaseSurfaceView;
import com.day.firstkiss.view.StageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * NATIVE graphics mode makes the canvas really paint, so getPixel returns drawn colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageTest {
	// 480x800 화면: 배율 1, 스크롤 창은 (10, 86)부터
	static final int LEFT = 10, TOP = 86;

	Context ctx = RuntimeEnvironment.getApplication();
	StageActivity stage;
	StageView view;
	/**
	 * Every lockCanvas wraps this one bitmap, so each frame overwrites the last and a read shows
	 * the latest drawing.
	 */
	Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

	@Before
	public void setUp() {
		Host.setUp();
	}

	/** The host's part: a surface of 480x800 that draws into {@link #screen}, reported as created. */
	private void open() throws Exception {
		stage = Robolectric.buildActivity(StageActivity.class).setup().get();
		view = stage.findViewById(R.id.surfaceView);
		// Only lockCanvas and getSurfaceFrame return useful values; callbacks are ignored and the
		// surface is null.
		SurfaceHolder holder = new SurfaceHolder() {
			public void addCallback(Callback c) {}
			public void removeCallback(Callback c) {}
			public boolean isCreating() { return false; }
			public void setType(int t) {}
			public void setFixedSize(int w, int h) {}
			public void setSizeFromLayout() {}
			public void setFormat(int f) {}
			public void setKeepScreenOn(boolean b) {}
			public Canvas lockCanvas() { return new Canvas(screen); }
			public Canvas lockCanvas(Rect r) { return new Canvas(screen); }
			public void unlockCanvasAndPost(Canvas c) {}
			public Rect getSurfaceFrame() { return new Rect(0, 0, 480, 800); }
			public Surface getSurface() { return null; }
		};
		// The field name must match BaseSurfaceView exactly, or getDeclaredField throws
		// NoSuchFieldException.
		Field f = BaseSurfaceView.class.getDeclaredField("mHolder");
		f.setAccessible(true);
		f.set(view, holder);
		// No real surface exists to report creation, so the callback is called by hand; this is
		// what starts drawing.
		view.surfaceCreated(holder);
	}

	@SuppressWarnings("unchecked")
	private List<StageButtonObject> buttons() throws Exception {
		// The same reflection applies to the button list; the cast is unchecked.
		Field f = StageView.class.getDeclaredField("mStageButtons");
		f.setAccessible(true);
		return (List<StageButtonObject>) f.get(view);
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now, and meta state is 0.
		view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Taps the centre of a button, with the map scrolled to the top. */
	private void tap(StageButtonObject b) {
		// dstRect is in map coordinates, so LEFT/TOP convert it to screen coordinates; this holds
		// only while the scroll is 0.
		touch(MotionEvent.ACTION_DOWN, LEFT + b.dstRect.centerX(), TOP + b.dstRect.centerY());
		touch(MotionEvent.ACTION_UP, LEFT + b.dstRect.centerX(), TOP + b.dstRect.centerY());
	}

	private int pixel(StageButtonObject b, int scrollY) {
		// Samples 10 px inside the button's top-left corner, moved up by scrollY, and masks off
		// alpha. For example, button 8 at scroll 141 is read at y = 86 + top + 10 − 141.
		return screen.getPixel(LEFT + b.dstRect.left + 10, TOP + b.dstRect.top + 10 - scrollY) & 0xFFFFFF;
	}

	@Test
	public void mapShows48ButtonsWithOpenDaysLabelledAndScrolls() throws Exception {
		// Nine open days means button indices 0 to 8 are playable.
		Preferences.setStageOpen(ctx, 9);
		open();
		List<StageButtonObject> b = buttons();
		assertEquals(48, b.size());
		for (int i = 0; i < 48; i++) {
			// Every sixth button is special: i = 5 gives (5 + 1) % 6 = 0. Others are open below
			// index 9 and locked from there, so i = 8 is NORMAL and i = 9 is NORMAL_LOCK.
			BUTTON_TYPE type = (i + 1) % 6 == 0 ? BUTTON_TYPE.SPECIAL
					: i < 9 ? BUTTON_TYPE.NORMAL : BUTTON_TYPE.NORMAL_LOCK;
			assertEquals("button " + i, type, b.get(i).buttonType);
		}
		assertEquals("DAY1", b.get(0).subText);
		// Specials take no day number, so index 6 follows special index 5 as DAY6, and index 8 is
		// DAY8.
		assertEquals("DAY6", b.get(6).subText);
		assertEquals("DAY8", b.get(8).subText);

		// 마지막으로 연 날(DAY8)이 창 가운데: 451 - 310 = 141만큼 내려가 있다.
		// 열린 날은 분홍, 잠긴 날은 회색, 스페셜은 금색; DAY 글자는 흰색
		assertEquals(0xE25A86, pixel(b.get(8), 141));
		assertEquals(0x9A9A9A, pixel(b.get(9), 141));
		assertEquals(0xF0B429, pixel(b.get(5), 141));
		// Scans x from 35 to 69 on the row 88 px below DAY8's top for at least one white text
		// pixel.
		boolean white = false;
		for (int x = 35; x < 70; x++)
			white |= (screen.getPixel(LEFT + b.get(8).dstRect.left + x, TOP + b.get(8).dstRect.top + 88 - 141) & 0xFFFFFF) == 0xFFFFFF;
		assertTrue(white);

		// 손가락을 400 올리면 지도가 300 내려가고, 끝에서 멈춘다: 마지막 버튼들이 보인다
		assertEquals(0xFFF5E1, pixel(b.get(9), 441));
		touch(MotionEvent.ACTION_DOWN, 240, 700);
		touch(MotionEvent.ACTION_MOVE, 240, 300);
		assertEquals(0x9A9A9A, pixel(b.get(9), 441));
		touch(MotionEvent.ACTION_MOVE, 240, -3000);
		touch(MotionEvent.ACTION_UP, 240, -3000);
		// The test takes the clamped bottom offset as 2560 − 620 = 1940, which the oversized drag
		// reaches.
		int bottom = 2560 - 620;
		assertEquals(0x9A9A9A, pixel(b.get(46), bottom));
		assertEquals(0xF0B429, pixel(b.get(47), bottom));
		// Dragging alone must start nothing.
		assertNull(shadowOf(stage).getNextStartedActivity());
	}

	@Test
	public void tapOpenDayCostsOneKeyOnce_lockedDaySaysSo() throws Exception {
		open();
		// 저장된 값 1은 6의 배수가 아니므로 그대로: DAY1만 열림
		assertEquals(1, Preferences.getStageOpen(ctx));
		List<StageButtonObject> b = buttons();
		int keys = Preferences.getEnergy(ctx);

		// The first tap spends one key and opens the intro. The second tap opens it again, and
		// energy stays at keys − 1.
		tap(b.get(0));
		assertEquals(StoryIntroActivity.class.getName(), started(stage));
		assertEquals(keys - 1, Preferences.getEnergy(ctx));
		tap(b.get(0));
		assertEquals(StoryIntroActivity.class.getName(), started(stage));
		assertEquals(keys - 1, Preferences.getEnergy(ctx));

		// A locked day starts nothing and shows a toast.
		tap(b.get(1));
		assertNull(shadowOf(stage).getNextStartedActivity());
		assertEquals("스토리는 날짜별로 순서대로 진행해주세요.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noKeysOpensKeyPopup_specialDateAndOpenCountStepOverSpecials() throws Exception {
		Preferences.setStageOpen(ctx, 6);
		// Subtracting the current energy leaves exactly 0 keys.
		Preferences.setEnergy(ctx, -Preferences.getEnergy(ctx));
		open();
		// A stored 6 sits on a special slot, so opening the map raises it to 7.
		assertEquals(7, Preferences.getStageOpen(ctx));
		List<StageButtonObject> b = buttons();

		tap(b.get(1));
		assertEquals(KeyPopupActivity.class.getName(), started(stage));
		// Without keys the key popup opens and day "1" is not marked as unlocked.
		assertFalse(Preferences.getStageOpenkey(ctx, "1"));

		tap(b.get(5));
		assertEquals(SpecialDateActivity.class.getName(), started(stage));
		// The special date opens its own popup and costs no key, so energy stays 0.
		assertEquals(0, Preferences.getEnergy(ctx));
	}

	@Test
	public void puzzleGaugeShowsPiecesOwned() throws Exception {
		for (int i = 0; i < 3; i++)
			Preferences.setPuzzleData(ctx, i + "", true);
		// Built without open(), since only the gauge view is checked: three pieces select the 34
		// gauge.
		stage = Robolectric.buildActivity(StageActivity.class).setup().get();
		assertEquals(R.drawable.btn_puzzle_gauge34,
				background(stage.findViewById(R.id.img_puzzle_persent)));

		PreferencesData.setEndingClear(ctx, true);
		stage = Robolectric.buildActivity(StageActivity.class).setup().get();
		// Once the ending is cleared the gauge is full, whatever pieces are owned.
		assertEquals(R.drawable.btn_puzzle_gauge100,
				background(stage.findViewById(R.id.img_puzzle_persent)));
	}
}
