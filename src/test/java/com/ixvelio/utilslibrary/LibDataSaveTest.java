package com.ixvelio.utilslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class LibDataSaveTest {
	private final Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

	@Test
	public void savesUnderAlbumAndHandsToKakaoStory() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		LibDataSave save = new LibDataSave(a, bm, "첫키스", "APP");
		File file = new File(save.PhotoSave());
		assertTrue(file.length() > 0);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "첫키스"), file.getParentFile());

		save.kakaoStory();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, it.getAction());
		assertEquals("com.kakao.story", it.getPackage());
		assertEquals("image/png", it.getType());
		// 다른 앱이 읽을 수 있는 content:// 주소에 그림이 들어 있다
		InputStream in = a.getContentResolver().openInputStream((Uri) it.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(in.read() != -1);
	}

	@Test
	public void withoutKakaoStoryPlayerIsTold() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(a.getApplication()).checkActivities(true);
		new LibDataSave(a, bm, "첫키스", "APP").kakaoStory();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("카카오스토리 앱이 설치되어 있지 않습니다.", ShadowToast.getTextOfLatestToast());
	}
}
