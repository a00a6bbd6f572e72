package com.day.firstkiss.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.day.firstkiss.Host;
import com.day.firstkiss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyPopupTest {

	/** Opens the popup with the extras its callers give, presses its button and returns the shop it starts. */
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
	public void popupOpensTheKeyShopOrWithGoldPopupTheGoldShop() {
		Host.setUp();
		Intent it = new Intent(RuntimeEnvironment.getApplication(), KeyPopupActivity.class);
		// 지도(열쇠 부족)는 값 없이, 스페셜 데이(골드 부족)는 gold_popup 0으로 연다
		assertEquals(1, popup(new Intent(it), "열쇠가 부족합니다.").getIntExtra("type", -1));
		assertEquals(0, popup(it.putExtra("gold_popup", 0), "골드가 부족합니다.").getIntExtra("type", -1));
	}
}
