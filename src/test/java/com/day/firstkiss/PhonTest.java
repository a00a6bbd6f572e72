/*
 * Runs PhonActivity in each mode its extras choose: type 2 is a chat, type 1 a cafe reading, no
 * type on day 26 the profile day, and kakaoStory the story posts. Each test presses Next through
 * the lines and checks the rows, backgrounds or scores it leaves. The furthest open day is
 * advanced only when the finished day is that furthest day. Each mode must close only after a fade
 * of about three seconds.
 */
package com.day.firstkiss;

import static com.day.firstkiss.Host.background;
import static com.day.firstkiss.Host.idle;
import static com.day.firstkiss.Host.text;
import static com.day.firstkiss.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.PreferencesData;
import com.day.firstkiss.db.Strings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** 폰 화면 (PhonActivity): 카톡 대화, 카페 해석, 프로필 보기, 카카오 스토리 댓글 */
@RunWith(RobolectricTestRunner.class)
public class PhonTest {
	private Context mContext;

	@Before
	public void setUp() {
		Host.setUp();
		mContext = RuntimeEnvironment.getApplication();
	}

	/**
	 * setClass points the intent at PhonActivity and keeps its extras.
	 */
	private PhonActivity open(Intent it) {
		it.setClass(mContext, PhonActivity.class);
		return Robolectric.buildActivity(PhonActivity.class, it).setup().get();
	}

	private static void next(PhonActivity a, int times) {
		for (int i = 0; i < times; i++) {
			a.findViewById(R.id.btn_next).performClick();
		}
	}

	/** 끝나면 화면이 사라지는 애니메이션 뒤에 닫힘 */
	private static void assertClosesAfterFade(PhonActivity a) {
		// Finishing must wait for the fade; after three seconds of looper time it must be done.
		assertFalse(a.isFinishing());
		idle(3000);
		assertTrue(a.isFinishing());
	}

	@Test
	public void chatAddsARowPerLineAndUnlocksTheNextDayAtTheEnd() {
		Preferences.setStageOpen(mContext, 28); // 24일째(23)가 가장 앞선 날
		PhonActivity a = open(new Intent().putExtra("type", 2).putExtra("stageNumber", 23)
				.putExtra("mProfileChoice", 0));
		ListView list = (ListView) a.findViewById(R.id.list_view);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_phon_katalk).getVisibility());
		// The chat opens with one row before any press.
		assertEquals(1, list.getAdapter().getCount());
		next(a, 1);
		// 버튼 소리는 읽기가 끝나면 울리고, 두 번째부터는 바로 울림
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(a, "mSoundPool"));
		// The private mSoundPool is read by reflection. Its first press plays nothing until the
		// sound is reported loaded, then plays once; the next four presses each play at once,
		// making 5.
		assertFalse(pool.wasResourcePlayed(R.raw.talkbutton));
		pool.notifyResourceLoaded(R.raw.talkbutton, true);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.talkbutton).size());
		next(a, 4);
		assertEquals(5, pool.getResourcePlaybacks(R.raw.talkbutton).size());
		ListAdapter adapter = list.getAdapter();
		// One starting row plus five presses gives six rows.
		assertEquals(6, adapter.getCount());
		// 마지막 줄까지 스크롤
		idle();
		// The idle lets the list scroll so row 5, the newest, is the last visible one.
		assertTrue(list.getFirstVisiblePosition() > 0);
		assertEquals(5, list.getLastVisiblePosition());
		View row = adapter.getView(5, null, list);
		assertEquals("마루이", text(row.findViewById(R.id.text_katalk_name)));
		assertEquals(text(a.findViewById(R.id.text_mes)), text(row.findViewById(R.id.text_katalk_mes)));
		// The newest row shows the speaker's name, the same text as text_mes and the profile
		// picture as its background.
		assertEquals(R.drawable.bg_phone_play_2_profile1,
				background(row.findViewById(R.id.img_katalk_profile)));
		// 혼잣말 한 줄은 행을 늘리지 않음
		next(a, 1);
		assertEquals(6, adapter.getCount());
		next(a, 1);
		// The seventh press ends the chat; day 23 is the furthest open day at 28, so it becomes
		// 29.
		assertEquals(29, Preferences.getStageOpen(mContext));
		assertClosesAfterFade(a);

		// 지난 날을 다시 하면 열린 날은 그대로
		a = open(new Intent().putExtra("type", 2).putExtra("stageNumber", 23).putExtra("mProfileChoice", 1));
		// Replaying the same day to its end leaves 29, because 23 is no longer the furthest day.
		next(a, 7);
		assertEquals(29, Preferences.getStageOpen(mContext));
	}

	@Test
	public void cafeReadingShowsTheProfileAndItsComments() {
		PhonActivity a = open(new Intent().putExtra("type", 1).putExtra("stageNumber", 25)
				.putExtra("mProfileChoice", 3));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_phon_cafe).getVisibility());
		View cafe = a.findViewById(R.id.layout_cafe_bg);
		// The cafe background changes after six presses, when all five comments are filled and the
		// message shows the fifth one; two more presses end it.
		assertEquals(R.drawable.bg_phone_play_5, background(cafe));
		next(a, 6);
		assertEquals(R.drawable.bg_phone_play_6_5, background(cafe));
		for (int i = 1; i <= 5; i++) {
			assertFalse(text(view(a, "text_comment" + i)).isEmpty());
		}
		assertEquals(text(view(a, "text_comment5")), text(a.findViewById(R.id.text_mes)));
		next(a, 2);
		assertClosesAfterFade(a);
	}

	@Test
	public void profileDayScoresProfilesInViewingOrderAndEndsWhenAllFourWereSeen() {
		Preferences.setStageOpen(mContext, 32); // 27일째(26)가 가장 앞선 날
		// With no type extra, day 26 runs as the profile day.
		PhonActivity a = open(new Intent().putExtra("stageNumber", 26));
		ListView list = (ListView) a.findViewById(R.id.list_view);
		// 대화 6줄과 혼잣말 1줄
		next(a, 7);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_next).getVisibility());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		View profile = a.findViewById(R.id.layout_phon_katalk_profile);
		// 반하니 줄은 눌러도 프로필이 없음
		list.performItemClick(null, 0, 0);
		assertEquals(View.INVISIBLE, profile.getVisibility());
		// 한결(2), 마루이(0), 강태석(1), 윤세종(3) 순서로 보기; 다시 봐도 점수는 그대로
		int[] rows = { 3, 1, 3, 2, 4 };
		for (int r : rows) {
			// 네 명을 다 보기 전에는 닫아도 끝나지 않음
			assertEquals(32, Preferences.getStageOpen(mContext));
			list.performItemClick(null, r, r);
			assertEquals(View.VISIBLE, profile.getVisibility());
			a.findViewById(R.id.btn_profile_x).performClick();
			assertEquals(View.INVISIBLE, profile.getVisibility());
		}
		// The fourth distinct profile raises the open count from 32 to 33; row 3's second viewing
		// did not count.
		assertEquals(33, Preferences.getStageOpen(mContext));
		int[] score = { Strings.KATALK_PROFILE_SCORE[1], Strings.KATALK_PROFILE_SCORE[2],
				Strings.KATALK_PROFILE_SCORE[0], Strings.KATALK_PROFILE_SCORE[3] };
		for (int i = 0; i < 4; i++) {
			assertEquals(score[i], Preferences.getScoreSum(mContext, "" + i));
		}
		assertClosesAfterFade(a);
	}

	@Test
	public void kakaoStoryKeepsTheChosenPostAndWalksItsSixComments() {
		// The test expects the final line to hold names[1], the index stored here, with no ###
		// marker left.
		PreferencesData.setCharcterChoiceFail(mContext, 1);
		PhonActivity a = open(new Intent().putExtra("kakaoStory", true).putExtra("stageNumber", 31));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_phon_kas).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.layout_mes_box).getVisibility());
		// Choice button 3 is stored as posting 2, and its text becomes the post shown with the
		// comments.
		view(a, "btn_kas_choice3").performClick();
		assertEquals(2, PreferencesData.getKasPosting(mContext));
		assertEquals(text(view(a, "btn_kas_choice3")), text(a.findViewById(R.id.text_kas_mes)));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_kas_comment).getVisibility());
		String[] names = a.getResources().getStringArray(R.array.charcter_name);
		// Each of six presses brings the next charcter_name speaker; the first four comments come
		// from KAS_COMMENT row 2, the chosen post.
		for (int i = 0; i < 6; i++) {
			next(a, 1);
			assertEquals(names[i], text(a.findViewById(R.id.text_name)));
			if (i < 4) {
				assertEquals(Strings.KAS_COMMENT[2][i], text(view(a, "text_kas_comment" + (i + 1))));
			}
		}
		String last = text(a.findViewById(R.id.text_mes));
		assertTrue(last.contains(names[1]));
		assertFalse(last.contains("###"));
		next(a, 1);
		assertClosesAfterFade(a);

		// 다음에 오면 고른 글만 남고 나머지는 잠김
		a = open(new Intent().putExtra("kakaoStory", true).putExtra("stageNumber", 31));
		// On return only the chosen post is clickable and only its lock is hidden.
		for (int i = 1; i <= 4; i++) {
			assertEquals(i == 3, view(a, "btn_kas_choice" + i).isClickable());
			assertEquals(i == 3 ? View.INVISIBLE : View.VISIBLE, view(a, "img_kas_lock" + i).getVisibility());
		}
	}
}
