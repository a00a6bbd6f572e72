/*
 * Tests the special-date features: the purchase popup, playing a special date to its end, the
 * illustration gallery with its share reward, and the prequel share popup that the stage map
 * opens. Robolectric does not launch started activities, so each test takes the intent that one
 * activity queued and builds the next activity from it. Gold, key and ownership flags are read
 * back from Preferences after each click to check what was charged or granted.
 */
package com.day.firstkiss;

import static com.day.firstkiss.Host.background;
import static com.day.firstkiss.Host.idle;
import static com.day.firstkiss.Host.started;
import static com.day.firstkiss.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.PreferencesData;
import com.day.firstkiss.layout.KeyPopupActivity;
import com.day.firstkiss.layout.PrequleKasEventActivity;
import com.day.firstkiss.layout.PuzzleAcquisitionActivity;
import com.day.firstkiss.layout.SpecialDateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SpecialTest {
	/**
	 * Application context for preference reads and writes; it is assigned in setUp.
	 */
	private Context ctx;

	@Before
	public void setUp() {
		Host.setUp();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds the purchase popup for one special day; the day arrives through the stageNumber
	 * extra.
	 */
	private SpecialDateActivity popup(int stage) {
		return Robolectric.buildActivity(SpecialDateActivity.class, new Intent().putExtra("stageNumber", stage)).setup().get();
	}

	@Test
	public void datePopupOpensBoughtFreeBuysNewOrSendsToKeyPopup() {
		// Day 2 is already bought, so O starts the date with specialDate and the same stage
		// number, and gold stays at the 20 the test starts with.
		Preferences.setSpecialDayOpen(ctx, "2", true);
		SpecialDateActivity a = popup(2);
		a.findViewById(R.id.btn_o).performClick();
		Intent play = shadowOf(a).getNextStartedActivity();
		assertTrue(play.getBooleanExtra("specialDate", false));
		assertEquals(2, play.getIntExtra("stageNumber", -1));
		assertEquals(20, Preferences.getGold(ctx));

		// Day 3 is not bought, so it is bought with the 20 gold on hand, leaving 0 (20 − 20), and
		// the date starts.
		a = popup(3);
		a.findViewById(R.id.btn_o).performClick();
		assertEquals(PlayActivity.class.getName(), started(a));
		assertEquals(0, Preferences.getGold(ctx));
		assertTrue(Preferences.getSpecialDayOpen(ctx, "3"));

		// With 0 gold, day 4 sends the player to the key popup with gold_popup 0 and stays locked.
		a = popup(4);
		a.findViewById(R.id.btn_o).performClick();
		Intent key = shadowOf(a).getNextStartedActivity();
		assertEquals(KeyPopupActivity.class.getName(), key.getComponent().getClassName());
		assertEquals(0, key.getIntExtra("gold_popup", 1));
		assertFalse(Preferences.getSpecialDayOpen(ctx, "4"));
	}

	/** Presses Next whenever a player could, until the view shows. */
	static void playUntil(Activity p, int id) throws InterruptedException {
		// Runs at most 300 rounds and stops early once the target is visible. If the target never
		// shows, it returns without failing and the caller's checks fail instead. Next is pressed
		// only when it is visible and clickable, so no press lands while it is disabled.
		View next = p.findViewById(R.id.btn_next), until = p.findViewById(id);
		for (int i = 0; i < 300 && until.getVisibility() != View.VISIBLE; i++) {
			if (next.getVisibility() == View.VISIBLE && next.isClickable())
				next.performClick();
			Thread.sleep(20);		// 키스 애니메이션은 실제 시간의 타이머로 돈다
			idle(1000);
		}
	}

	/**
	 * Plays special date 0 until its end button, presses that button and then idles 4000 ms so the
	 * closing step completes. It returns the controller so the caller can tear the activity down.
	 */
	private ActivityController<PlayActivity> playDate() throws InterruptedException {
		ActivityController<PlayActivity> c = Robolectric.buildActivity(PlayActivity.class,
				new Intent().putExtra("specialDate", true).putExtra("stageNumber", 0)).setup();
		playUntil(c.get(), R.id.btn_end);
		c.get().findViewById(R.id.btn_end).performClick();
		idle(4000);
		return c;
	}

	@Test
	public void dateRecordsIllustrationAndFirstClearGivesNewPiece() throws Exception {
		// 1번 조각은 받을 수 없으니 남은 조각은 5번뿐
		for (int i : new int[] { 0, 2, 3, 4, 6, 7, 8 })
			Preferences.setPuzzleData(ctx, i + "", true);
		ActivityController<PlayActivity> c = playDate();
		// A special date labels its day "S" instead of a day number.
		assertEquals("S", text(c.get().findViewById(R.id.text_day)));
		assertTrue(Preferences.getSpecialIllustration(ctx, "0"));
		assertTrue(Preferences.getSpecialDayClear(ctx, "0"));
		// Piece 5 is the only one left that can be given, so its flag proves the first clear
		// awarded a piece; piece 1 stays unowned.
		assertTrue(Preferences.getPuzzleData(ctx, "5"));
		assertFalse(Preferences.getPuzzleData(ctx, "1"));
		assertEquals(PuzzleAcquisitionActivity.class.getName(), started(c.get()));
		c.pause().stop().destroy();		// 끝난 화면을 치우는 것은 호스트의 몫

		// The acquisition popup is built with no extras; after 3000 ms its confirm button opens
		// the puzzle board.
		ActivityController<PuzzleAcquisitionActivity> g = Robolectric.buildActivity(PuzzleAcquisitionActivity.class).setup();
		idle(3000);
		g.get().findViewById(R.id.btn_iden).performClick();
		assertEquals(PuzzleActivity.class.getName(), started(g.get()));
		g.pause().stop().destroy();

		// 두 번째 클리어는 조각 없이 닫힌다
		PlayActivity p = playDate().get();
		// On a second clear nothing new is started and the play screen closes by itself.
		assertNull(started(p));
		assertTrue(p.isFinishing());
	}

	@Test
	public void galleryOpensSeenIllustrationsShareGivesKeysOnce() {
		// Only illustration 2 is seen, so gallery button 3 shows its thumbnail. Unseen button 1
		// shows a dialog instead of starting anything.
		Preferences.setSpecialIllustration(ctx, "2", true);
		SpecialContentActivity g = Robolectric.buildActivity(SpecialContentActivity.class).setup().get();
		View seen = g.findViewById(R.id.btn_special3);
		assertEquals(Datas.IMG_SPECIAL_LIST[2], background(seen));
		g.findViewById(R.id.btn_special1).performClick();
		assertNull(started(g));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		seen.performClick();
		Intent it = shadowOf(g).getNextStartedActivity();
		assertEquals(SpecialActivity.class.getName(), it.getComponent().getClassName());

		// The gallery's intent is reused so that SpecialActivity opens the same illustration,
		// index 2.
		SpecialActivity s = Robolectric.buildActivity(SpecialActivity.class, it).setup().get();
		assertEquals(Datas.IMG_SPECIAL_DAY[2], background(s.findViewById(R.id.layout_main)));
		idle(3000);
		View kas = s.findViewById(R.id.btn_kas);
		int keys = Preferences.getEnergy(ctx);
		// Two share clicks: keys rise by 3 on the first only, while each click still starts the
		// sharing app.
		for (int i = 0; i < 2; i++) {
			kas.performClick();
			assertEquals(keys + 3, Preferences.getEnergy(ctx));
			assertEquals("com.kakao.story", started(s));
		}
	}

	@Test
	public void prequelPopupOpensOnceSharesForKeysOrPasses() {
		// Stage 15 is linked to prequel 2. onStageNext first queues the character selection, and
		// the prequel popup is queued only on the later resume.
		PreferencesData.setPrequleStage(ctx, "15", 2);
		ActivityController<StageActivity> c = Robolectric.buildActivity(StageActivity.class).setup();
		c.get().onStageNext(15);
		started(c.get());		// 캐릭터 선택
		c.pause().resume();
		Intent it = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(PrequleKasEventActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(2, it.getIntExtra("mPrequleNumber", -1));

		ActivityController<PrequleKasEventActivity> e = Robolectric.buildActivity(PrequleKasEventActivity.class, it).setup();
		int keys = Preferences.getEnergy(ctx);
		// Sharing adds 3 keys.
		e.get().findViewById(R.id.btn_kas).performClick();
		assertEquals(keys + 3, Preferences.getEnergy(ctx));
		assertEquals("com.kakao.story", started(e.get()));
		e.pause().resume();		// 카카오스토리에서 돌아오면 닫힌다
		assertTrue(e.get().isFinishing());

		// 같은 프리퀼은 다시 열리지 않는다
		c.get().onStageNext(15);
		// After the character-selection start, nothing else is expected: the same prequel is not
		// offered twice.
		c.pause().resume();
		started(c.get());
		assertNull(started(c.get()));

		// A fresh popup built from the same intent checks that Pass alone closes it.
		PrequleKasEventActivity pass = Robolectric.buildActivity(PrequleKasEventActivity.class, it).setup().get();
		pass.findViewById(R.id.btn_pass).performClick();
		assertTrue(pass.isFinishing());
	}
}
