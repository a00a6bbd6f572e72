/*
 * Checks that SoundManager plays each registered raw sound by the index it was added under. It
 * reads the private SoundPool through reflection and wraps it in Robolectric's ShadowSoundPool to
 * see which resources played and with what loop count.
 */
package com.day.firstkiss.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;

import com.day.firstkiss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
	@Test
	public void loadsAndPlaysSoundsByIndex() {
		SoundManager sound = new SoundManager();
		sound.initSounds(RuntimeEnvironment.getApplication());
		sound.addSound(0, R.raw.buttonbasic);
		sound.addSound(1, R.raw.ding);
		// The pool is found by its field name mSoundPool, so renaming that field breaks this test
		// when it runs, not when it compiles.
		ShadowSoundPool pool = Shadows.shadowOf((SoundPool) ReflectionHelpers.getField(sound, "mSoundPool"));

		sound.playSound(1);
		assertTrue(pool.wasResourcePlayed(R.raw.ding));
		assertFalse(pool.wasResourcePlayed(R.raw.buttonbasic));
		assertEquals(0, pool.getResourcePlaybacks(R.raw.ding).get(0).loop);

		sound.playLoopedSound(0);
		// A loop of -1 is SoundPool's repeat-until-stopped value, while playSound passed 0, which
		// plays the sound once.
		assertEquals(-1, pool.getResourcePlaybacks(R.raw.buttonbasic).get(0).loop);
	}
}
