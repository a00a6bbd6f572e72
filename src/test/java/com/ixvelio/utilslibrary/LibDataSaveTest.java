/*
 * Checks LibDataSave. PhotoSave writes the bitmap into a folder, named by the third constructor
 * argument, under external storage and returns the file's path. kakaoStory then sends that image
 * to one fixed package as a PNG, using the content URI kept in save.uri, or shows a toast when no
 * activity can take the intent.
 */
package com.ixvelio.utilslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.day.firstkiss.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LibDataSaveTest {
	/**
	 * An 8 by 8 ARGB bitmap is enough to produce a file of nonzero length.
	 */
	private final Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

	@Test
	public void savesUnderAlbumAndHandsToKakaoStory() throws Exception {
		Host.setUp();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		LibDataSave save = new LibDataSave(a, bm, "첫키스", "APP");
		File file = new File(save.PhotoSave());
		assertTrue(file.length() > 0);
		// 저장한 파일은 닫혀 있다
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(file.getCanonicalPath().equals(fd.getCanonicalPath()));
		}
		assertEquals(new File(Environment.getExternalStorageDirectory(), "첫키스"), file.getParentFile());

		save.kakaoStory();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, it.getAction());
		assertEquals("com.kakao.story", it.getPackage());
		assertEquals("image/png", it.getType());
		// 미디어 스토어에 등록한 content:// 주소를 넘긴다
		Uri uri = it.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		assertEquals(save.uri, uri);
	}

	@Test
	public void withoutKakaoStoryPlayerIsTold() {
		Host.setUp();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// checkActivities(true) makes startActivity fail for intents that no activity resolves,
		// which sends kakaoStory down the toast path.
		shadowOf(a.getApplication()).checkActivities(true);
		new LibDataSave(a, bm, "첫키스", "APP").kakaoStory();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("카카오스토리 앱이 설치되어 있지 않습니다.", ShadowToast.getTextOfLatestToast());
	}
}
