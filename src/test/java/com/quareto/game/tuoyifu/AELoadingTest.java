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

	@Test
	public void extractCopiesEveryAssetOnce() throws Exception {
		File apk = new File(ctx.getCacheDir(), "game.apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		for (String name : new String[] { "assets/a.dat", "assets/x/b.dat", "res/c.xml" }) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(name.getBytes("UTF-8"));
		}
		zip.close();
		File dir = new File(loader.Extract(apk.getPath(), "data"));
		assertEquals(new File(ctx.getDir("data", 0), "assets"), dir);
		assertEquals("assets/x/b.dat", new String(Files.readAllBytes(new File(dir, "x/b.dat").toPath()), "UTF-8"));
		assertArrayEquals(new String[] { "assets" }, dir.getParentFile().list());

		assertTrue(new File(dir, "a.dat").delete());
		assertEquals(dir.getPath(), loader.Extract(apk.getPath(), "data"));
		assertFalse(new File(dir, "a.dat").exists());
	}

	@Test
	public void extractOfAnUnreadableApkGivesNull() {
		assertNull(loader.Extract(new File(ctx.getCacheDir(), "missing.apk").getPath(), "data"));
	}
}
