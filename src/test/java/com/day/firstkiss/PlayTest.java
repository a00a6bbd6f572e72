/*
 * Plays story days and endings through PlayActivity using the story files under res/raw. next
 * presses btn_next with a real touch at its centre, and toTheEnd answers whatever comes until the
 * day finishes. The tests check role-name lines, stored first answers, sketch and work choices
 * with their scores, and unlocking the next day. They also cover back confirmation, the prologue's
 * screen change, the kiss animation and the day-40 clear that opens the puzzle board.
 */
package com.day.firstkiss;

import static com.day.firstkiss.Host.confirm;
import static com.day.firstkiss.Host.idle;
import static com.day.firstkiss.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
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

/** Plays the real story files (src/main/res/raw) through PlayActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private Context mContext;

	@Before
	public void setUp() {
		Host.setUp();
		mContext = RuntimeEnvironment.getApplication();
	}

	private static PlayActivity play(Intent it) {
		return Robolectric.buildActivity(PlayActivity.class, it).setup().get();
	}

	/**
	 * Stage numbers start at 0: day(11) shows "12" in text_day.
	 */
	private static PlayActivity day(int stage) {
		return play(new Intent().putExtra("stageNumber", stage));
	}

	private static String text(Activity a, String id) {
		return Host.text(view(a, id));
	}

	/** Touches Next where it stands on the screen, as a player does. */
	private static void next(Activity a, int times) {
		for (int i = 0; i < times; i++) {
			View b = view(a, "btn_next");
			assertTrue(b.isClickable());
			int[] at = new int[2];
			b.getLocationInWindow(at);
			float x = at[0] + b.getWidth() / 2f, y = at[1] + b.getHeight() / 2f;
			long t = SystemClock.uptimeMillis();
			a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			idle();
		}
	}

	@Test
	public void nextAdvancesLineByLineWithRoleNamesAndMarkers() {
		PreferencesData.setCharcterSketch(mContext, "1", true);
		PreferencesData.setWorkBgCharcter(mContext, 3);
		PlayActivity p = day(11);
		assertEquals("12", text(p, "text_day"));
		String first = text(p, "text_mes");
		next(p, 1);
		// 캐릭터담당자 = 스케치를 고른 강태석, 강태석은 charcter_mes1
		assertEquals("강태석", text(p, "text_name"));
		assertEquals("하니야, 주인공 표정 시트 다 그렸어!", text(p, "text_mes"));
		assertFalse(first.equals(text(p, "text_mes")));
		// Two more presses reach the question put to the background character, who was set to 3.
		next(p, 2);
		assertEquals("세종아, 배경은 어떻게 돼 가?", text(p, "text_mes"));
	}

	@Test
	public void choiceStoresTheFirstAnswerOnlyAndReplayOpensOnlyThatAnswer() {
		PlayActivity p = day(2);
		// After two lines the answer buttons show and Next is hidden until one is chosen.
		next(p, 2);
		assertEquals(View.VISIBLE, view(p, "layout_btn").getVisibility());
		assertEquals(View.INVISIBLE, view(p, "btn_next").getVisibility());
		String answer = text(p, "btn_choice3");
		view(p, "btn_choice3").performClick();
		assertEquals(answer, text(p, "text_mes"));
		// Answer 3 is stored as index 2 for day "2" under key "0", and character "0"'s sum becomes
		// 1.
		assertEquals(2, PreferencesData.getTalkDataChoice(mContext, "2", "0"));
		assertEquals(1, Preferences.getScoreSum(mContext, "0"));
		// 답을 읽고 나서 누름
		idle(3000);
		// scroe_sum 2 보다 낮은 합계(1)는 charcter_mes1
		next(p, 1);
		assertEquals("아, 그렇구나~ 그럼 수고하세요, 선배!", text(p, "text_mes"));
		toTheEnd(p);

		// On replay only the stored answer is open, and choosing it again leaves the sum at 1.
		p = day(2);
		next(p, 2);
		assertFalse(view(p, "btn_choice1").isClickable());
		assertEquals(View.VISIBLE, view(p, "img_lock1").getVisibility());
		assertTrue(view(p, "btn_choice3").isClickable());
		assertEquals(View.INVISIBLE, view(p, "img_lock3").getVisibility());
		view(p, "btn_choice3").performClick();
		assertEquals(1, Preferences.getScoreSum(mContext, "0"));
		toTheEnd(p);
	}

	/** Reads each line, then touches Next or the first answer open, until the day ends. */
	private static void toTheEnd(PlayActivity p) {
		for (int i = 0; i < 30; i++) {
			idle(3000);
			if (p.isFinishing()) {
				return;
			}
			if (view(p, "layout_btn").getVisibility() != View.VISIBLE) {
				next(p, 1);
			} else if (view(p, "btn_choice1").isClickable()) {
				view(p, "btn_choice1").performClick();
			} else {
				view(p, view(p, "btn_choice2").isClickable() ? "btn_choice2" : "btn_choice3").performClick();
			}
		}
		fail("the day did not end");
	}

	@Test
	public void sketchChoiceAndWorkAssignmentStoreTheirCharactersAndScores() {
		PlayActivity p = day(9);
		// The third press on day 9 opens the character list and blocks Next.
		next(p, 3);
		assertEquals(View.VISIBLE, view(p, "layout_charcter").getVisibility());
		assertFalse(view(p, "btn_next").isClickable());
		view(p, "btn_list3").performClick();
		assertEquals(View.VISIBLE, view(p, "layout_charcter_popup").getVisibility());
		// Confirming list 3 marks character "2" as sketched, adds CHARCTER_SELECTION_SCORE to its
		// sum and names that character in the message.
		view(p, "btn_charcter_selection").performClick();
		assertTrue(PreferencesData.getCharcterSketch(mContext, "2"));
		assertEquals(Strings.CHARCTER_SELECTION_SCORE, Preferences.getScoreSum(mContext, "2"));
		assertEquals("한결의 캐릭터로 결정!", text(p, "text_mes"));

		p = day(10);
		next(p, 2);
		assertEquals(View.VISIBLE, view(p, "layout_work").getVisibility());
		assertEquals(View.INVISIBLE, view(p, "btn_next").getVisibility());
		// 역할 0 시나리오 → 마루이, 1 배경 → 윤세종, 2 연출 → 강태석
		int[] who = { 0, 3, 1 };
		// Each role opens a popup where list 3 cannot be chosen. Entry who[role]+1 is picked and
		// confirmed, which locks that role and adds WORK_SCORE[role]; role 1 takes list 4 and
		// scores character "3".
		for (int role = 0; role < 3; role++) {
			view(p, "btn_work_choice" + (role + 1)).performClick();
			assertEquals(View.VISIBLE, view(p, "layout_work_popup").getVisibility());
			// 스케치를 고른 한결은 맡을 수 없음
			assertFalse(view(p, "btn_work_list3").isClickable());
			view(p, "btn_work_list" + (who[role] + 1)).performClick();
			confirm();
			assertEquals(View.VISIBLE, view(p, "img_work_lock" + (role + 1)).getVisibility());
			assertEquals(Strings.WORK_SCORE[role], Preferences.getScoreSum(mContext, who[role] + ""));
		}
		assertEquals(0, PreferencesData.getWorkScenarioCharcter(mContext));
		assertEquals(3, PreferencesData.getWorkBgCharcter(mContext));
		assertEquals(1, PreferencesData.getWorkDirectionCharcter(mContext));
		// Next comes back only after all three roles are assigned.
		assertEquals(View.VISIBLE, view(p, "btn_next").getVisibility());
		next(p, 1);
		assertEquals("시나리오는 루이가 쓰기로 했어!", text(p, "text_mes"));
	}

	@Test
	public void finishingTheFurthestOpenDayOpensTheNextAndBackAsks() {
		// 9일째: 6칸마다 스페셜 한 칸이 있어 열린 수 10 = 9일째까지
		Preferences.setStageOpen(mContext, 10);
		// Six presses finish day 8, raising the open count from 10 to 11, and the screen closes
		// after three seconds.
		PlayActivity p = day(8);
		next(p, 6);
		assertEquals(11, Preferences.getStageOpen(mContext));
		idle(3000);
		assertTrue(p.isFinishing());
		// 다시 하면 더 열리지 않음
		next(day(8), 6);
		assertEquals(11, Preferences.getStageOpen(mContext));

		p = day(8);
		// Back only asks; the positive button is what finishes.
		p.onBackPressed();
		assertFalse(p.isFinishing());
		confirm();
		assertTrue(p.isFinishing());
	}

	@Test
	public void prologueAndScreenChange() {
		PlayActivity p = day(0);
		assertEquals(View.VISIBLE, view(p, "img_prequel").getVisibility());
		// The prologue picture shows first, and the message box appears after 2.5 seconds.
		idle(2500);
		assertEquals(View.VISIBLE, view(p, "layout_mes_box").getVisibility());
		next(p, 2);
		// The second press starts the screen change, which blocks Next for its 2.5 seconds.
		assertFalse(view(p, "btn_next").isClickable());
		idle(2500);
		// 화면 전환이 끝나면 다음 줄(3)이 나오고 프롤로그 그림은 사라짐
		assertEquals(View.INVISIBLE, view(p, "img_prequel").getVisibility());
		assertTrue(view(p, "btn_next").isClickable());
		assertEquals("그로부터 40일 전.", text(p, "text_mes"));
	}

	@Test
	public void kissPlaysItsFramesAndGoesOn() throws Exception {
		// Ending result 0 with ending number 0 runs the kiss scene, whose animation starts on the
		// fourth press.
		PlayActivity p = play(new Intent().putExtra("endingResult", 0).putExtra("endingNumber", 0));
		next(p, 4);
		assertEquals(View.VISIBLE, view(p, "img_animation").getVisibility());
		assertFalse(view(p, "btn_next").isClickable());
		String kissLine = "햇살 같은 고백. 두 번째 입맞춤은 불이 켜진 채였다.";
		idle(2300);
		// Each of up to 60 rounds advances both real time and looper time by 100 ms, stopping as
		// soon as the kiss line shows.
		for (int i = 0; i < 60 && !kissLine.equals(text(p, "text_mes")); i++) {
			Thread.sleep(100);
			idle(100);
		}
		assertEquals(kissLine, text(p, "text_mes"));
		assertTrue(view(p, "btn_next").isClickable());
	}

	@Test
	public void dayFortyRecordsTheClearAndOpensThePuzzleBoard() {
		// 40일째 = 열린 수 47 (47 / 6 = 7칸의 스페셜)
		Preferences.setStageOpen(mContext, 47);
		// 스케치 강태석(1)과 배경 윤세종(3)이 다툼; 호감도 1위 마루이(0)가 아니면서 다툼에 없는 한결(2)이 쪽지를 보냄
		PreferencesData.setCharcterSketch(mContext, "1", true);
		PreferencesData.setWorkBgCharcter(mContext, 3);
		Preferences.setScoreSum(mContext, "0", 5);
		// Day 39 is day forty; the second press reaches the note's sender line.
		PlayActivity p = day(39);
		next(p, 2);
		assertEquals("한결", text(p, "text_name"));
		assertEquals("그 쪽지, 제가 넣었어요. 전해 달라는 부탁을 받아서요.", text(p, "text_mes"));
		// Five more presses and 2.5 seconds raise the open count from 47 to 48 and set the
		// all-clear flag. Six more seconds start PuzzleActivity with endType 1 and finish.
		next(p, 5);
		idle(2500);
		assertEquals(48, Preferences.getStageOpen(mContext));
		assertTrue(PreferencesData.getStageAllClear(mContext));
		idle(6000);
		Intent it = shadowOf(p).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(1, it.getIntExtra("endType", 0));
		assertTrue(p.isFinishing());
	}
}
