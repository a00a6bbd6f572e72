package com.day.firstkiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
	private Context ctx;

	@Before
	public void setUp() {
		Host.setUp();
		ctx = RuntimeEnvironment.getApplication();
	}

	private PuzzleActivity start() {
		return Robolectric.buildActivity(PuzzleActivity.class).setup().get();
	}

	static int bg(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static void confirm() {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
	}

	@Test
	public void ownedPieceOpensOnceThenShareGivesGoldOnceAndGoesToKakaoStory() {
		Preferences.setPuzzleData(ctx, "3", true);
		PuzzleActivity a = start();
		View kas = a.findViewById(R.id.btn_kas);
		assertEquals(View.INVISIBLE, kas.getVisibility());

		a.findViewById(R.id.btn_puzzle1).performClick();		// not owned
		assertFalse(Preferences.getPuzzleOpen(ctx, "0"));
		View piece = a.findViewById(R.id.btn_puzzle4);
		assertEquals(Datas.IMG_PUZZLE_ON[3], bg(piece));
		piece.performClick();
		assertTrue(Preferences.getPuzzleOpen(ctx, "3"));
		assertEquals(Datas.IMG_PUZZLE[3], bg(piece));
		assertEquals(View.VISIBLE, kas.getVisibility());

		int gold = Preferences.getGold(ctx);
		for (int i = 0; i < 2; i++) {
			kas.performClick();
			assertEquals(gold + 10, Preferences.getGold(ctx));
			Intent it = shadowOf(a).getNextStartedActivity();
			assertEquals("com.kakao.story", it.getPackage());
		}
		assertTrue(Preferences.getKasPuzzle(ctx));
	}
}
