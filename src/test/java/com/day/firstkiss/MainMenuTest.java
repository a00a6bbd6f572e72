/*
 * Covers MainActivity's main menu. The sound button flips the stored setting, swaps the button's
 * background selector and either creates a playing mMediaPlayer or sets it to null. The four menu
 * buttons start their screens, and back finishes the activity. The start button goes to
 * StartIntroActivity until its flag is stored, then to StageActivity. Clearing the flag brings the
 * intro back.
 */
package com.day.firstkiss;

import static com.day.firstkiss.Host.background;
import static com.day.firstkiss.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.day.firstkiss.db.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	@Test
	public void soundButtonFlipsSettingPictureAndMusic_menuButtonsOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View sound = main.findViewById(R.id.btn_sound);
		// background returns the resource id the drawable was made from, so the on and off
		// selectors can be told apart.
		assertEquals(R.xml.btn_sound_on_seletor, background(sound));
		assertTrue(main.mMediaPlayer.isPlaying());

		sound.performClick();
		assertFalse(Preferences.getSoundOnOff(main));
		assertEquals(R.xml.btn_sound_off_seletor, background(sound));
		assertNull(main.mMediaPlayer);

		sound.performClick();
		assertTrue(Preferences.getSoundOnOff(main));
		assertEquals(R.xml.btn_sound_on_seletor, background(sound));
		assertTrue(main.mMediaPlayer.isPlaying());
		assertNull(shadowOf(main).getNextStartedActivity());

		// The intro flag is stored first so the start button opens StageActivity rather than the
		// intro.
		Preferences.setStartIntro(main, true);
		int[] ids = { R.id.btn_main1, R.id.btn_main2, R.id.btn_main3, R.id.btn_main4 };
		Class<?>[] screens = { StageActivity.class, PuzzleActivity.class, EndingListActivity.class,
				SpecialContentActivity.class };
		// started pops the next started intent, so each check sees only the intent from that
		// click.
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), started(main));
		}
	}

	@Test
	public void soundOffIsShownAndSilentOnNextStart() {
		// Written before the build so creation reads sound as off, shows the off selector and
		// makes no player.
		Preferences.setSoundOnOff(RuntimeEnvironment.getApplication(), false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.xml.btn_sound_off_seletor, background(main.findViewById(R.id.btn_sound)));
		assertNull(main.mMediaPlayer);
	}

	@Test
	public void withoutAdDataBackLeavesAndTheScreenCloses() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		c.get().onBackPressed();
		assertTrue(c.get().isFinishing());
		// The rest of the lifecycle runs so the finishing activity is torn down within the test.
		c.pause().stop().destroy();
	}

	@Test
	public void openingShowsOnceThenStartOpensStageMap_untilReplayReset() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View start = main.findViewById(R.id.btn_main1);
		start.performClick();
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(StartIntroActivity.class.getName(), it.getComponent().getClassName());

		// The intro is built from the intent MainActivity started, keeping whatever extras it
		// carried.
		StartIntroActivity intro = Robolectric.buildActivity(StartIntroActivity.class, it).setup().get();
		String[] lines = intro.getResources().getStringArray(R.array.start_intro);
		TextView text = intro.findViewById(R.id.text_intro);
		View btnNext = intro.findViewById(R.id.btn_next);
		ShadowActivity shadowIntro = shadowOf(intro);
		// For every intro line, the text matches, the flag is still false and nothing is started.
		// Only the press after the last line stores the flag, starts StageActivity and finishes.
		for (String line : lines) {
			assertEquals(line, text.getText().toString());
			assertFalse(Preferences.getStartIntro(intro));
			assertNull(shadowIntro.getNextStartedActivity());
			btnNext.performClick();
		}
		assertTrue(Preferences.getStartIntro(intro));
		assertEquals(StageActivity.class.getName(), started(intro));
		assertTrue(intro.isFinishing());

		start.performClick();
		assertEquals(StageActivity.class.getName(), started(main));

		// 다시하기(PuzzleActivity.onDataReset)가 지우는 값
		Preferences.setStartIntro(main, false);
		// With the flag cleared the start button goes back to the intro.
		start.performClick();
		assertEquals(StartIntroActivity.class.getName(), started(main));
	}
}
