package com.day.firstkiss.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.day.firstkiss.Host;
import com.day.firstkiss.R;
import com.day.firstkiss.StageActivity;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyPopupTest {

	/** Opens the popup as its caller does, presses its button and returns the shop it starts. */
	private Intent popup(Intent it, String ment) {
		KeyPopupActivity a = Robolectric.buildActivity(KeyPopupActivity.class, it).setup().get();
		assertEquals(ment, ((TextView) a.findViewById(R.id.text_ment1)).getText().toString());
		a.findViewById(R.id.btn_key_iden).performClick();
		assertTrue(a.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ChargeGoldFreeActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void popupOpensTheKeyShopFromTheStageMapAndTheGoldShopFromASpecialDate() {
		Host.setUp();
		Preferences.setEnergy(RuntimeEnvironment.getApplication(), -Strings.DEFAULT_ENERGY);
		StageActivity stage = Robolectric.buildActivity(StageActivity.class).setup().get();
		stage.onStageNext(1);
		Intent fromStage = shadowOf(stage).getNextStartedActivity();
		assertEquals(1, popup(fromStage, "열쇠가 부족합니다.").getIntExtra("type", -1));

		Preferences.setMinusGold(RuntimeEnvironment.getApplication(), Strings.DEFAULT_GOLD);
		SpecialDateActivity special = Robolectric.buildActivity(SpecialDateActivity.class).setup().get();
		special.findViewById(R.id.btn_o).performClick();
		Intent fromSpecial = shadowOf(special).getNextStartedActivity();
		assertEquals(0, popup(fromSpecial, "골드가 부족합니다.").getIntExtra("type", -1));
	}
}
