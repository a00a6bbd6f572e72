/*
 * Exercises KatalkListActivity opened with a type and stageNumber extra. Type 0 is the chat list
 * on days 23 and 24, and type 1 is the cafe reading on day 25. A six-line monologue must be read
 * through Next before any selector works. Choosing a profile adds its score once, starts
 * PhonActivity with type, stage and profile index, and finishes the list. Reopening shows only the
 * profiles the stored choices allow.
 */
package com.day.firstkiss;

import static com.day.firstkiss.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.Strings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 카톡 리스트 (KatalkListActivity): 24, 25일째 대화 고르기와 단골카페 해석 고르기 */
@RunWith(RobolectricTestRunner.class)
public class KatalkTest {
	private Context mContext;

	@Before
	public void setUp() {
		Host.setUp();
		mContext = RuntimeEnvironment.getApplication();
	}

	/**
	 * The extras are read when the activity is set up, so they must be on the intent before
	 * buildActivity.
	 */
	private KatalkListActivity open(int type, int stage) {
		Intent it = new Intent(mContext, KatalkListActivity.class);
		it.putExtra("type", type);
		it.putExtra("stageNumber", stage);
		return Robolectric.buildActivity(KatalkListActivity.class, it).setup().get();
	}

	private static void talkThrough(KatalkListActivity a) {
		for (int i = 0; i < 6; i++) {
			a.findViewById(R.id.btn_next).performClick();
		}
	}

	@Test
	public void chatListScoresTheFirstChatAndShutsTheOthers() {
		KatalkListActivity a = open(0, 23);
		String[] lines = a.getResources().getStringArray(R.array.my_katalk);
		TextView mes = (TextView) a.findViewById(R.id.text_mes);
		assertEquals(lines[0], mes.getText().toString());
		// 혼잣말이 끝나기 전에는 리스트를 눌러도 아무 일 없음
		view(a, "btn_selector2").performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		for (int i = 1; i < 6; i++) {
			a.findViewById(R.id.btn_next).performClick();
			assertEquals(lines[i], mes.getText().toString());
		}
		a.findViewById(R.id.btn_next).performClick();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_next).getVisibility());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

		// Selector n stands for profile n-1, so selector 2 scores profile "1" with the first chat
		// score and passes mProfileChoice 1 and type 2.
		view(a, "btn_selector2").performClick();
		assertEquals(Strings.KATALK_CHETTING_SCORE[0], Preferences.getScoreSum(mContext, "1"));
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(PhonActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(2, chat.getIntExtra("type", -1));
		assertEquals(23, chat.getIntExtra("stageNumber", -1));
		assertEquals(1, chat.getIntExtra("mProfileChoice", -1));
		assertTrue(a.isFinishing());

		// 같은 날 다시 오면 대화한 사람만 열려 있고, 다시 눌러도 점수는 그대로
		a = open(0, 23);
		// On the same day only the chosen selector 2 stays clickable, and pressing it again must
		// not add to profile "1".
		for (int i = 1; i <= 4; i++) {
			assertEquals(i == 2, view(a, "btn_selector" + i).isClickable());
		}
		talkThrough(a);
		view(a, "btn_selector2").performClick();
		assertEquals(Strings.KATALK_CHETTING_SCORE[0], Preferences.getScoreSum(mContext, "1"));

		// 25일째: 24일째 대화한 사람은 닫히고, 두 번째 대화는 두 번째 점수
		a = open(0, 24);
		// On day 24 the profile chatted with on day 23 is shut and the other three are open.
		for (int i = 1; i <= 4; i++) {
			assertEquals(i != 2, view(a, "btn_selector" + i).isClickable());
		}
		talkThrough(a);
		// Selector 4 is profile 3; as the second chat it gets KATALK_CHETTING_SCORE[1] and passes
		// mProfileChoice 3.
		view(a, "btn_selector4").performClick();
		assertEquals(Strings.KATALK_CHETTING_SCORE[1], Preferences.getScoreSum(mContext, "3"));
		assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("mProfileChoice", -1));
	}

	@Test
	public void cafeReadingScoresTheProfileOnceAndOpensItsReading() {
		KatalkListActivity a = open(1, 25);
		// The four nicknames fill text_mes1 to text_mes4 in selector order.
		String[] nick = { "11102121", "장난스런 ㅇㅇ", "Everyday,June14", "K1S2" };
		for (int i = 0; i < 4; i++) {
			assertEquals(nick[i], ((TextView) view(a, "text_mes" + (i + 1))).getText().toString());
		}
		// Opening a profile shows its overlay and button row but hides the close X, so cancel or
		// inference are the only ways out.
		view(a, "btn_selector3").performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_phon_katalk_profile).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_profile_btn).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_profile_x).getVisibility());
		// 취소는 프로필만 닫음
		a.findViewById(R.id.btn_profile_cancle).performClick();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.layout_phon_katalk_profile).getVisibility());
		assertEquals(0, Preferences.getScoreSum(mContext, "2"));

		view(a, "btn_selector3").performClick();
		a.findViewById(R.id.btn_profile_inference).performClick();
		// Inference adds KATALK_INTERPRETATION to profile "2" and opens PhonActivity in type 1 for
		// day 25 with mProfileChoice 2.
		assertEquals(Strings.KATALK_INTERPRETATION, Preferences.getScoreSum(mContext, "2"));
		Intent reading = shadowOf(a).getNextStartedActivity();
		assertEquals(PhonActivity.class.getName(), reading.getComponent().getClassName());
		assertEquals(1, reading.getIntExtra("type", -1));
		assertEquals(25, reading.getIntExtra("stageNumber", -1));
		assertEquals(2, reading.getIntExtra("mProfileChoice", -1));

		// 다음에 오면 그 프로필만 열려 있고 점수는 한 번만
		a = open(1, 25);
		for (int i = 1; i <= 4; i++) {
			assertEquals(i == 3, view(a, "btn_selector" + i).isClickable());
		}
		view(a, "btn_selector3").performClick();
		a.findViewById(R.id.btn_profile_inference).performClick();
		// A second inference leaves the sum unchanged, so the score is added only once.
		assertEquals(Strings.KATALK_INTERPRETATION, Preferences.getScoreSum(mContext, "2"));
	}
}
