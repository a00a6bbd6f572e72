/*
 * Tests the puzzle board activity by setting stored piece, score, ending and stage values through
 * Preferences and PreferencesData, then building a fresh PuzzleActivity, clicking its views and
 * checking both the views and the stored values. Values are written before start(), and each test
 * calls start() again after changing one, because a new activity is what shows the new state. The
 * replay test also waits in real time for the activity to finish after confirmation before it
 * checks the reset values.
 */
package com.day.firstkiss;

import static com.day.firstkiss.Host.background;
import static com.day.firstkiss.Host.confirm;
import static com.day.firstkiss.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.PreferencesData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
	/**
	 * Application context used by every preference call; it is assigned in setUp.
	 */
	private Context ctx;

	@Before
	public void setUp() {
		// Host.setUp runs before the context is read and before any test writes preferences.
		Host.setUp();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * setup() creates, starts and resumes the activity; each call gives a new instance.
	 */
	private PuzzleActivity start() {
		return Robolectric.buildActivity(PuzzleActivity.class).setup().get();
	}

	@Test
	public void ownedPieceOpensThenShareGivesGoldOnce() {
		// Piece 3 is owned but not yet opened; board buttons are numbered from 1 and pieces from
		// 0, so btn_puzzle4 is piece 3.
		Preferences.setPuzzleData(ctx, "3", true);
		PuzzleActivity a = start();
		View kas = a.findViewById(R.id.btn_kas);
		assertEquals(View.INVISIBLE, kas.getVisibility());

		a.findViewById(R.id.btn_puzzle1).performClick();		// 없는 조각
		// btn_puzzle1 maps to piece "0", which is not owned, so clicking it must not open it.
		assertFalse(Preferences.getPuzzleOpen(ctx, "0"));
		View piece = a.findViewById(R.id.btn_puzzle4);
		piece.performClick();
		assertTrue(Preferences.getPuzzleOpen(ctx, "3"));
		assertEquals(Datas.IMG_PUZZLE[3], background(piece));
		// The share button appears only once a piece has been opened.
		assertEquals(View.VISIBLE, kas.getVisibility());

		int gold = Preferences.getGold(ctx);
		// Two clicks check that the reward is paid once: with gold g, both rounds expect g + 10,
		// yet each click still starts the sharing app.
		for (int i = 0; i < 2; i++) {
			kas.performClick();
			assertEquals(gold + 10, Preferences.getGold(ctx));
			assertEquals("com.kakao.story", started(a));
		}
	}

	@Test
	public void endingAsksFirstWithFewerThanEightPieces() {
		// Clearing every stage makes the ending button visible; pieces 0 to 6 give seven owned
		// pieces.
		PreferencesData.setStageAllClear(ctx, true);
		for (int i = 0; i < 7; i++)
			Preferences.setPuzzleData(ctx, i + "", true);
		PuzzleActivity a = start();
		View ending = a.findViewById(R.id.btn_ending);
		assertEquals(View.VISIBLE, ending.getVisibility());
		ending.performClick();
		// With seven pieces the click first shows a dialog, so nothing starts until it is
		// confirmed.
		assertNull(shadowOf(a).getNextStartedActivity());
		confirm();
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("endingResult", -1));

		// Piece 7 brings the count to eight, and then a single click starts the ending with no
		// dialog.
		Preferences.setPuzzleData(ctx, "7", true);
		a = start();
		a.findViewById(R.id.btn_ending).performClick();
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("endingResult", -1));
	}

	@Test
	public void afterResultEndingBoardShowsWinnersFace() {
		PreferencesData.setEndingClear(ctx, true);
		// Scores {5, 9, 9, 2} have a tie at 9 between indices 1 and 2; the board is expected to
		// show face 1, the first of them.
		int[] scores = { 5, 9, 9, 2 };
		for (int i = 0; i < 4; i++)
			Preferences.setScoreSum(ctx, i + "", scores[i]);
		for (int i = 0; i < 5; i++)
			Preferences.setPuzzleData(ctx, i + "", true);
		PuzzleActivity a = start();
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_result_btn).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_ending).getVisibility());
		assertEquals(Datas.IMG_FACE_PUZZLE[1], background(a.findViewById(R.id.btn_puzzle2)));
		// Slots outside the face keep their normal piece image, here piece 8 on button 9.
		assertEquals(Datas.IMG_PUZZLE[8], background(a.findViewById(R.id.btn_puzzle9)));

		// 조각이 5개보다 적으면 슬픈 엔딩의 얼굴
		Preferences.setPuzzleData(ctx, "4", false);
		assertEquals(Datas.IMG_FACE_PUZZLE[4], background(start().findViewById(R.id.btn_puzzle2)));
	}

	@Test
	public void replayAsksThenResetsAndCloses() throws Exception {
		// Progress is written into each store the replay reset is expected to clear, plus one seen
		// ending that should survive it.
		PreferencesData.setEndingClear(ctx, true);
		Preferences.setPuzzleOpen(ctx, "3", true);
		Preferences.setScoreSum(ctx, "1", 9);
		Preferences.setStageOpen(ctx, 48);
		PreferencesData.setPrequleStage(ctx, "15", 2);
		PreferencesData.setTalkDataChoice(ctx, "6", "4", 1);
		Preferences.setEndingData(ctx, "1", true);

		PuzzleActivity a = start();
		a.findViewById(R.id.btn_result_replay).performClick();
		// Before confirmation nothing is cleared.
		assertTrue(PreferencesData.getEndingClear(ctx));
		confirm();
		// Polls for up to 100 × 50 ms, about 5 s of real time, because confirm() does not finish
		// the activity synchronously. Host.idle then runs any tasks still waiting on the main
		// thread.
		for (int i = 0; i < 100 && !a.isFinishing(); i++)
			Thread.sleep(50);
		Host.idle();
		assertTrue(a.isFinishing());

		assertFalse(PreferencesData.getEndingClear(ctx));
		assertFalse(Preferences.getPuzzleOpen(ctx, "3"));
		assertEquals(0, Preferences.getScoreSum(ctx, "1"));
		// After the reset only day 1 is open, and the prequel and talk choices read back as -1,
		// the unset value.
		assertEquals(1, Preferences.getStageOpen(ctx));
		assertEquals(-1, PreferencesData.getPrequleStage(ctx, "15"));
		assertEquals(-1, PreferencesData.getTalkDataChoice(ctx, "6", "4"));
		// 본 엔딩은 남는다
		assertTrue(Preferences.getEndingData(ctx, "1"));
	}
}
