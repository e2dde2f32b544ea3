/*
 * Copies every APK zip entry whose name starts with "assets" into a private app directory named
 * after apkName, and returns that directory's assets path. A marker file is created only after
 * every entry is copied, so later calls return at once. Any IOException makes the method return
 * null without writing the marker, so the next call extracts again.
 */
package com.quareto.game.tuoyifu;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AELoading {
	Context mCtx;
	AssetManager mAM;
	
	public AELoading(Context ctx)
	{
		mCtx = ctx;
		mAM = ctx.getAssets();
	}

	/**
	 * 解压游戏数据文件
	 */
	public String Extract(String apkPath, String apkName) {
		File targetDir = mCtx.getDir(apkName, Context.MODE_WORLD_READABLE);
		String targetPath = targetDir.getAbsolutePath();
		String assetPath = targetPath + "/assets";
		File doneFile = new File(targetPath + "/assets.done");
		// Extraction counts as finished once its marker file stands beside the assets directory,
		// so a run that stopped midway is done again.
		if (doneFile.exists()) {
			return assetPath;
		}
		try {
			File assetPathFile = new File(assetPath);
			assetPathFile.mkdir();
			ZipFile zipFile = new ZipFile(apkPath);
			for (Enumeration<?> emu = zipFile.entries(); emu.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) emu.nextElement();
				String ename = entry.getName();
				if (ename.startsWith("assets")) {
					if (!entry.isDirectory()) {
						// Each entry keeps its full zip name under targetDir, so "assets/x/y.png"
						// ends up as x/y.png under assetPath.
						File destFile = new File(targetDir + "/" + ename);
						// Parents are made per file because the zip need not list a directory
						// entry before the files inside it.
						destFile.getParentFile().mkdirs();
						BufferedInputStream is = new BufferedInputStream(
								zipFile.getInputStream(entry));
						int currentByte;
						byte data[] = new byte[2048];
						FileOutputStream fos = new FileOutputStream(destFile);
						BufferedOutputStream dest = new BufferedOutputStream(
								fos, 2048);
						try {
							// read reports how many of the 2048 bytes it filled, or -1 at end, so
							// only that many are written.
							while ((currentByte = is.read(data, 0, 2048)) != -1) {
								dest.write(data, 0, currentByte);
							}
							dest.flush();
						} finally {
							dest.close();
							is.close();
						}
					}
				}
			}
			zipFile.close();
			// Created last, so an exception on any earlier entry leaves no marker.
			doneFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return assetPath;
	}
}
