/*
 * Drives CharcterChoiceActivity under Robolectric in its three modes: type 0 scout, type 1 prequel
 * and type 2 fight. Each test starts the picker with a type and a stage, then clicks views found
 * by id name through Host.view. It then checks the StoryIntroActivity that was started, plus the
 * scores and choices that were stored. Each test also restarts the picker for the same stage,
 * expecting it to go straight to the stored character.
 */
package com.day.firstkiss;

import static com.day.firstkiss.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.PreferencesData;
import com.day.firstkiss.db.Strings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CharcterChoiceTest {
	private Context mContext;

	@Before
	public void setUp() {
		Host.setUp();
		mContext = RuntimeEnvironment.getApplication();
	}

	private CharcterChoiceActivity start(int type, int stage) {
		Intent it = new Intent().putExtra("type", type).putExtra("stageNumber", stage);
		// setup() moves the activity through create, start and resume, so its views can be clicked
		// right away.
		return Robolectric.buildActivity(CharcterChoiceActivity.class, it).setup().get();
	}

	private static void click(Activity a, String id) {
		view(a, id).performClick();
	}

	/** The story screen the picker handed over to, with its mode, stage and character. */
	private static void assertStory(Activity a, int type, int stage, int charcter) {
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(StoryIntroActivity.class.getName(), it.getComponent().getClassName());
		// -9 is the default so that a missing extra fails the check instead of matching a real 0.
		assertEquals(type, it.getIntExtra("type", -9));
		assertEquals(stage, it.getIntExtra("stageNumber", -9));
		assertEquals(charcter, it.getIntExtra("charcterNum", -9));
		assertTrue(a.isFinishing());
	}

	@Test
	public void scoutShowsTheProfileScoresByOrderAndIsSkippedLater() {
		CharcterChoiceActivity a = start(0, 3);
		// btn_list2 stands for the second character, index 1, as names[1] and the expected
		// charcterNum of 1 show.
		click(a, "btn_list2");
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_charcter_detail).getVisibility());
		String[] names = a.getResources().getStringArray(R.array.charcter_profile_name);
		assertEquals(names[1], ((android.widget.TextView) a.findViewById(R.id.text_charcter_name)).getText().toString());
		click(a, "btn_story_next");
		assertStory(a, 0, 3, 1);
		// The first scout earns CHARCTER_CHOICE_SCORE[0], and the second earns [1], as the stage 4
		// part checks.
		assertEquals(Strings.CHARCTER_CHOICE_SCORE[0], Preferences.getScoreSum(mContext, "1"));

		// 두 번째 스카우트는 두 번째 점수, 이미 스카우트한 캐릭터는 다음 버튼이 없음
		a = start(0, 4);
		click(a, "btn_list2");
		// Character 1 was already scouted at stage 3, so its next button stays hidden; btn_list4,
		// which is character 3, is chosen instead.
		assertEquals(View.GONE, a.findViewById(R.id.btn_story_next).getVisibility());
		click(a, "btn_list4");
		click(a, "btn_story_next");
		assertStory(a, 0, 4, 3);
		assertEquals(Strings.CHARCTER_CHOICE_SCORE[1], Preferences.getScoreSum(mContext, "3"));

		// 다시 들어오면 저장된 캐릭터의 이야기로 바로 감
		assertStory(start(0, 3), 0, 3, 1);
	}

	@Test
	public void prequelPeekScoresByOrderAndIsSkippedLater() {
		CharcterChoiceActivity a = start(1, 15);
		click(a, "btn_list3");
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_prequle).getVisibility());
		click(a, "btn_prequle_story_next");
		assertStory(a, 1, 15, 2);
		assertEquals(Strings.PREQULE_SCORE[0], Preferences.getScoreSum(mContext, "2"));
		// The prequel choice is stored for this stage under the key "15", as character 2.
		assertEquals(2, PreferencesData.getPrequleStage(mContext, "15"));
		assertStory(start(1, 15), 1, 15, 2);
	}

	@Test
	public void fightStoresTheChoiceAndTheOtherAsFailed() {
		// The fight is started from these stored values, and the test expects btn_list3 and
		// btn_list4 to be hidden.
		PreferencesData.setCharcterSketch(mContext, "2", true);
		PreferencesData.setWorkBgCharcter(mContext, 0);
		CharcterChoiceActivity a = start(2, 29);
		assertEquals(View.GONE, a.findViewById(R.id.btn_list3).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.btn_list4).getVisibility());
		click(a, "btn_list2");
		// One click stores character 0 as the choice and 2 as the failed one, and gives character
		// 0 FIGHT_CHOICE_SCORE. The started story still carries charcterNum 1, while a later start
		// goes to character 0.
		assertEquals(0, PreferencesData.getCharcterChoice(mContext));
		assertEquals(2, PreferencesData.getCharcterChoiceFail(mContext));
		assertEquals(Strings.FIGHT_CHOICE_SCORE, Preferences.getScoreSum(mContext, "0"));
		assertStory(a, 2, 29, 1);
		assertStory(start(2, 29), 2, 29, 0);
	}
}
