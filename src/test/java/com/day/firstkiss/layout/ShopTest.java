/*
 * Drives ChargeGoldFreeActivity in its gold, key and free-point modes, opened either from a
 * counter on the stage map or directly with a type extra. Payment and offer-point results are set
 * through static fields with setStatic, and tearDown restores both so one test's values do not
 * carry into the next. shop() idles the looper after setup so work posted during creation has run
 * before any check. Dialog text is read from the latest AlertDialog.
 */
package com.day.firstkiss.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.day.firstkiss.Host;
import com.day.firstkiss.R;
import com.day.firstkiss.StageActivity;
import com.day.firstkiss.db.Preferences;
import com.ixvelio.inapp.util.IabHelper;
import com.tnkfactory.ad.TnkSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Host.setUp();
	}

	@After
	public void tearDown() throws Exception {
		// Restores the static values after every test, even when it fails.
		setStatic(IabHelper.class, "paidByTest", false);
		setStatic(TnkSession.class, "points", 0);
	}

	/** Test-side seams of the stand-ins: package-private, so no main code reaches them. */
	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		// The field must be static, since the value is set on a null target, and its name must
		// match exactly.
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	static ActivityController<ChargeGoldFreeActivity> shop(int type) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ChargeGoldFreeActivity.class).putExtra("type", type);
		return shop(it);
	}

	static ActivityController<ChargeGoldFreeActivity> shop(Intent it) {
		// Idling after setup lets tasks queued while the shop is created finish first.
		ActivityController<ChargeGoldFreeActivity> c = Robolectric.buildActivity(ChargeGoldFreeActivity.class, it).setup();
		Host.idle();
		return c;
	}

	/** Presses a counter of the stage map and opens the shop it starts. */
	static ActivityController<ChargeGoldFreeActivity> shopFrom(ActivityController<StageActivity> stage, int counter) {
		// Clicking a counter only queues the shop intent; the shop is then built from that intent.
		button(stage, counter).performClick();
		return shop(shadowOf(stage.get()).getNextStartedActivity());
	}

	static Button button(ActivityController<?> c, int id) {
		return (Button) c.get().findViewById(id);
	}

	static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void goldItemsAreListedAndOnlyAPaidPurchaseAddsGoldAndEndsAds() throws Exception {
		ActivityController<StageActivity> stage = Robolectric.buildActivity(StageActivity.class).setup();
		ActivityController<ChargeGoldFreeActivity> c = shopFrom(stage, R.id.btn_gold);
		assertEquals("100 골드", button(c, R.id.btn_item1).getText().toString());
		assertEquals("600 골드", button(c, R.id.btn_item3).getText().toString());
		assertTrue(button(c, R.id.btn_item2).isEnabled());

		// With no paid result, the purchase shows the failure message, gold stays 20 and the
		// gold-free flag stays false.
		button(c, R.id.btn_item2).performClick();
		Host.idle();
		assertEquals("결제가 완료되지 않았습니다.", lastMessage());
		assertEquals(20, Preferences.getGold(app));
		assertFalse(Preferences.getGoldFree(app));

		setStatic(IabHelper.class, "paidByTest", true);
		button(c, R.id.btn_item2).performClick();
		Host.idle();
		// Once paid, item 2 adds 350 (20 + 350 = 370), sets the gold-free flag and updates the
		// shop's counter.
		assertEquals(370, Preferences.getGold(app));
		assertTrue(Preferences.getGoldFree(app));
		assertEquals("370", button(c, R.id.btn_gold).getText().toString());

		// When the map resumes, the ad layout is hidden.
		stage.pause().resume();
		assertEquals(View.INVISIBLE, stage.get().findViewById(R.id.layout_adview).getVisibility());
	}

	@Test
	public void keyPackCostsItsGoldAndTooLittleGoldChangesNothing() {
		ActivityController<StageActivity> stage = Robolectric.buildActivity(StageActivity.class).setup();
		// The map is paused before the shop opens, as when the shop covers it.
		stage.pause();
		ActivityController<ChargeGoldFreeActivity> c = shopFrom(stage, R.id.btn_key);
		button(c, R.id.btn_item1).performClick();
		// Key pack 1 costs 10 gold (20 − 10 = 10) and brings keys to 11.
		assertEquals(10, Preferences.getGold(app));
		assertEquals(11, Preferences.getEnergy(app));
		assertEquals("11", button(c, R.id.btn_key).getText().toString());
		// 돌아온 지도의 카운터도 새로 그려진다
		stage.resume();
		assertEquals("10", button(stage, R.id.btn_gold).getText().toString());
		assertEquals("11", button(stage, R.id.btn_key).getText().toString());

		// Pack 2 costs more than the 10 gold left, so it only shows a message and nothing changes.
		button(c, R.id.btn_item2).performClick();
		Host.idle();
		assertEquals("골드가 부족합니다. 골드를 충전해 주세요.", lastMessage());
		assertEquals(10, Preferences.getGold(app));
		assertEquals(11, Preferences.getEnergy(app));
	}

	@Test
	public void freeGoldOpensTheOfferListAndAddsTheWithdrawnPointsOnReturn() throws Exception {
		// Type 0 opens the gold shop directly.
		ActivityController<ChargeGoldFreeActivity> c = shop(0);
		button(c, R.id.btn_free_gold).performClick();
		Host.idle();
		Host.confirm();
		assertEquals("무료 포인트 받기", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// On resume the 30 points are added to gold: 20 + 30 = 50.
		setStatic(TnkSession.class, "points", 30);
		c.pause().resume();
		assertEquals(50, Preferences.getGold(app));
		assertEquals("50", button(c, R.id.btn_gold).getText().toString());

		// 한 번 돌려받은 포인트는 다시 더해지지 않는다
		setStatic(TnkSession.class, "points", 30);
		// Setting 30 again and resuming adds nothing, and gold stays 50.
		c.pause().resume();
		assertEquals(50, Preferences.getGold(app));
	}
}
