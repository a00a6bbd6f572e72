/*
 * Drives PlayActivity's ending mode and the ending gallery. Puzzle pieces and per-character score
 * sums are seeded in preferences first, then the test checks which ending title comes up and which
 * ending flag is recorded. It then plays through to the end button and the StoryEndActivity that
 * follows. The gallery part checks three cases: the lock while nothing is seen, a free replay of a
 * seen ending, and a gold-priced replay that must be confirmed.
 */
package com.day.firstkiss;

import static com.day.firstkiss.Host.confirm;
import static com.day.firstkiss.Host.idle;
import static com.day.firstkiss.Host.started;
import static com.day.firstkiss.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.PreferencesData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EndingTest {
	private Context ctx;

	@Before
	public void setUp() {
		Host.setUp();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Marks pieces "0" to pieces-1 as found and stores scores[i] as the sum for character "i". It
	 * then builds PlayActivity with endingResult 1. The preferences are written before setup
	 * because the test expects the title picked at creation to reflect them.
	 */
	private ActivityController<PlayActivity> result(int pieces, int... scores) {
		for (int i = 0; i < pieces; i++)
			Preferences.setPuzzleData(ctx, i + "", true);
		for (int i = 0; i < scores.length; i++)
			Preferences.setScoreSum(ctx, i + "", scores[i]);
		return Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("endingResult", 1)).setup();
	}

	@Test
	public void highestScoreWinsTiesToLowestEndLeadsBackToBoard() throws Exception {
		// Five pieces with sums 5, 9, 9, 2: characters 1 and 2 tie at 9, and the expected title
		// index and ending flag are both 1, so the tie goes to the lower index.
		ActivityController<PlayActivity> c = result(5, 5, 9, 9, 2);
		PlayActivity p = c.get();
		assertEquals(ctx.getResources().getStringArray(R.array.ending_title)[1], text(p.findViewById(R.id.text_title)));
		assertTrue(Preferences.getEndingData(ctx, "1"));

		SpecialTest.playUntil(p, R.id.btn_end);
		// The clear flag must still be false here, so only the end button's click may set it.
		assertFalse(PreferencesData.getEndingClear(ctx));
		p.findViewById(R.id.btn_end).performClick();
		// Runs the looper four seconds ahead so the delayed work after the click has happened
		// before the flag and the started activity are read.
		idle(4000);
		assertTrue(PreferencesData.getEndingClear(ctx));
		assertEquals(StoryEndActivity.class.getName(), started(p));
		c.pause().stop().destroy();

		// Robolectric only records the started intent, so StoryEndActivity is built on its own to
		// test its finish button.
		StoryEndActivity s = Robolectric.buildActivity(StoryEndActivity.class).setup().get();
		idle(4000);
		s.findViewById(R.id.btn_finish).performClick();
		assertTrue(s.isFinishing());
	}

	@Test
	public void fewerThanFivePiecesGiveSadEndingWithThreeMessages() throws Exception {
		// Four pieces give the sad ending (flag "4") even though character 1 leads with 9, so the
		// piece count is judged before the scores.
		PlayActivity p = result(4, 0, 9, 0, 0).get();
		assertEquals("새드엔딩", text(p.findViewById(R.id.text_title)));
		assertTrue(Preferences.getEndingData(ctx, "4"));

		SpecialTest.playUntil(p, R.id.btn_sad_next);
		View sadNext = p.findViewById(R.id.btn_sad_next);
		String[] mes = ctx.getResources().getStringArray(R.array.sad_ending_mes);
		// Each of the three messages needs three seconds before Next is clickable and the text
		// matches sad_ending_mes[i]; only then is it pressed.
		for (int i = 0; i < 3; i++) {
			idle(3000);
			assertTrue(sadNext.isClickable());
			assertEquals(mes[i], text(p.findViewById(R.id.text_sad_ending_mes)));
			sadNext.performClick();
		}
		// After the third press, six seconds pass before the end button must be visible.
		idle(6000);
		assertEquals(View.VISIBLE, p.findViewById(R.id.btn_end).getVisibility());
	}

	/**
	 * A new gallery is built on each call so it reads the current ending flags and gold. The cell
	 * view is made by the adapter and clicked with its position also used as the id.
	 */
	private EndingListActivity tap(int position) {
		EndingListActivity a = Robolectric.buildActivity(EndingListActivity.class).setup().get();
		GridView grid = a.findViewById(R.id.grid_view);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return a;
	}

	@Test
	public void galleryLockedUntilOneSeenThenReplaysFreeOrSells() {
		// With no ending seen, even the first cell starts nothing and opens a dialog instead.
		EndingListActivity a = tap(0);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// Recording ending 3 makes its cell replay for free: there are five cells, cell 3's lock
		// is hidden, and the intent carries endingNumber 3 with endingResult 0.
		Preferences.setEndingData(ctx, "3", true);
		a = tap(3);
		GridView grid = a.findViewById(R.id.grid_view);
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals(View.INVISIBLE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.text_lock).getVisibility());
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(3, it.getIntExtra("endingNumber", -1));
		assertEquals(0, it.getIntExtra("endingResult", -1));
		assertEquals(20, Preferences.getGold(ctx));

		// 20G로는 부족하다: 무료 골드 안내
		a = tap(2);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(ctx.getString(R.string.gold_minus), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// With added gold, tapping unseen ending 2 still waits for the dialog. Only the positive
		// button starts it, after which gold reads 10.
		Preferences.setAddGold(ctx, 20);
		a = tap(2);
		assertNull(shadowOf(a).getNextStartedActivity());
		confirm();
		assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("endingNumber", -1));
		assertEquals(10, Preferences.getGold(ctx));
	}
}
