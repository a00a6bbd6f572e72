/*
 * Checks that StoryIntroActivity shows a title card for the day and then, once the main looper has
 * run for 3000 ms, starts the next screen for that stage with the stage number carried over.
 * next() advances the looper and takes the queued intent. Days 23 and 24 lead to
 * KatalkListActivity with type 0, day 26 to PhonActivity without a type, and the story day tested
 * leads to PlayActivity with type, stage and charcterNum unchanged.
 */
package com.day.firstkiss;

import static com.day.firstkiss.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryIntroTest {
	@Before
	public void setUp() {
		Host.setUp();
	}

	private StoryIntroActivity start(Intent it) {
		return Robolectric.buildActivity(StoryIntroActivity.class, it).setup().get();
	}

	/**
	 * The start is delayed, so idling 3000 ms must come before the queued intent is read.
	 */
	private Intent next(StoryIntroActivity a) {
		idle(3000);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void titleCardThenTheDaysStoryWithTheSameExtras() {
		Intent it = new Intent().putExtra("type", 0).putExtra("stageNumber", 4).putExtra("charcterNum", 2);
		StoryIntroActivity a = start(it);
		String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.story_title);
		// Stage numbers start at 0, so stage 4 is shown as the fifth day.
		assertEquals("5일째", ((TextView) a.findViewById(R.id.text_day)).getText().toString());
		// 스카우트 날은 고른 캐릭터의 이야기(캐릭터 번호 + 3)의 제목
		assertEquals(titles[5], ((TextView) a.findViewById(R.id.text_title)).getText().toString());
		// Before the delay passes, nothing has been started.
		assertNull(shadowOf(a).getNextStartedActivity());

		Intent play = next(a);
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(0, play.getIntExtra("type", -1));
		assertEquals(4, play.getIntExtra("stageNumber", -1));
		assertEquals(2, play.getIntExtra("charcterNum", -1));
	}

	@Test
	public void chatDaysOpenTheChatListAndTheProfileDayThePhone() {
		// Both chat days take the same route, to the chat list with type 0.
		for (int stage : new int[] { 23, 24 }) {
			Intent chat = next(start(new Intent().putExtra("stageNumber", stage)));
			assertEquals(KatalkListActivity.class.getName(), chat.getComponent().getClassName());
			assertEquals(0, chat.getIntExtra("type", -1));
			assertEquals(stage, chat.getIntExtra("stageNumber", -1));
		}
		Intent phon = next(start(new Intent().putExtra("stageNumber", 26)));
		assertEquals(PhonActivity.class.getName(), phon.getComponent().getClassName());
		assertEquals(26, phon.getIntExtra("stageNumber", -1));
		// The phone screen gets the stage number but no type extra.
		assertFalse(phon.hasExtra("type"));
	}
}
