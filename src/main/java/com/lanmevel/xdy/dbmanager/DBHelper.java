/*
 * Copies the bundled mapi_city_msg.db from the APK assets into the app's database folder, so the
 * DAO layer opens a database that already has data. The copy only happens while no file exists at
 * that path, so it has to run before anything else creates the database there.
 */
package com.lanmevel.xdy.dbmanager;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库的工具类
 */
public class DBHelper {
	public static void copyDatabaseFromAssets(Context context) {
		InputStream is = null;
		FileOutputStream fos = null;
		// The folder the database helper opens (/data/data/<pkg>/databases/ on a device).
		String dbPath = context.getDatabasePath("mapi_city_msg.db").getParent() + "/";
		// The target file must sit in the same folder that getDatabasePath resolves, or the
		// database helper would open a different, empty file.
		File dbFile = new File(dbPath + "mapi_city_msg.db");
		File fileDir = new File(dbPath);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		// 判断数据库文件是否存在，若不存在则执行导入
		if (!dbFile.exists()) {
			try {
				is = context.getAssets().open("mapi_city_msg.db");// 获得输入流
				fos = new FileOutputStream(dbFile);// 获得输出流
				byte[] buffer = new byte[1024];
				int leaggth = 0;
				// 将assets中的数据写入手机文件中
				while ((leaggth = is.read(buffer)) != -1) {
					fos.write(buffer, 0, leaggth);
				}
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// Removes a partly written file so the exists check lets the next call retry the
				// copy.
				dbFile.delete();
			} finally {
				// 关闭流
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
