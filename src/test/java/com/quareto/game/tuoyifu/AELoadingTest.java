/*
 * Checks that AELoading.Extract copies only an APK's assets entries into a private app directory,
 * does so once, completes an empty assets directory, and returns null for an unreadable APK.
 */
package com.quareto.game.tuoyifu;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AELoadingTest {
	Context ctx = RuntimeEnvironment.getApplication();
	AELoading loader = new AELoading(ctx);

	File apk() throws Exception {
		File apk = new File(ctx.getCacheDir(), "game.apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		// Each entry holds its own name as UTF-8, so a copied file's content shows its source;
		// res/c.xml lies outside assets and must not be copied.
		for (String name : new String[] { "assets/a.dat", "assets/x/b.dat", "res/c.xml" }) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(name.getBytes("UTF-8"));
		}
		zip.close();
		return apk;
	}

	@Test
	public void extractCopiesEveryAssetOnce() throws Exception {
		File apk = apk();
		File dir = new File(loader.Extract(apk.getPath(), "data"));
		// The returned path is the assets folder inside getDir(name, 0), with entry paths kept
		// below it.
		assertEquals(new File(ctx.getDir("data", 0), "assets"), dir);
		assertEquals("assets/x/b.dat", new String(Files.readAllBytes(new File(dir, "x/b.dat").toPath()), "UTF-8"));
		assertFalse(new File(dir.getParentFile(), "res").exists());

		// Extracting again after a file was deleted returns the same path without restoring the
		// file, so a finished extraction is not repeated.
		assertTrue(new File(dir, "a.dat").delete());
		assertEquals(dir.getPath(), loader.Extract(apk.getPath(), "data"));
		assertFalse(new File(dir, "a.dat").exists());
	}

	@Test
	public void extractFinishesARunThatStoppedMidway() throws Exception {
		// A run that stopped midway leaves the assets directory without its files.
		assertTrue(new File(ctx.getDir("data", 0), "assets").mkdir());
		File dir = new File(loader.Extract(apk().getPath(), "data"));
		assertTrue(new File(dir, "x/b.dat").exists());
	}

	@Test
	public void extractOfAnUnreadableApkGivesNull() {
		assertNull(loader.Extract(new File(ctx.getCacheDir(), "missing.apk").getPath(), "data"));
	}
}
