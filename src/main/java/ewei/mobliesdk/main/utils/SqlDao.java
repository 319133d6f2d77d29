/*
 * Opens or creates a SQLite database holding an extension-to-MIME table, seeded once from a
 * string-array resource, and answers single-extension lookups until closeDataBase.
 */
package ewei.mobliesdk.main.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ewei.mobliesdk.main.R;

/**
 * 本地媒体类型库：扩展名到媒体类型，建库时由 R.array.ewei_mime_types（“扩展名:类型”）写入
 */
public class SqlDao {
	private static final String DEFAULT_TYPE = "application/octet-stream";
	private final SQLiteDatabase db;

	public SqlDao(final Context context) {
		// onCreate runs only when the database file is first created and onUpgrade does nothing,
		// so later resource changes never reach an existing database.
		db = new SQLiteOpenHelper(context, "ewei_mime.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE mime_type (ext TEXT PRIMARY KEY, type TEXT NOT NULL)");
				for (String item : context.getResources().getStringArray(R.array.ewei_mime_types)) {
					ContentValues values = new ContentValues();
					// Splits at the first colon, so each item needs one. A repeated extension
					// fails the primary key, and insert just returns -1, keeping the first entry.
					values.put("ext", item.substring(0, item.indexOf(':')));
					values.put("type", item.substring(item.indexOf(':') + 1));
					db.insert("mime_type", null, values);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/** 扩展名对应的媒体类型，库中没有时为 application/octet-stream */
	public String getMimeType(String ext) {
		// The key is lower-cased but stored extensions are not, so resource entries must be
		// lower-case to match.
		Cursor cursor = db.rawQuery("SELECT type FROM mime_type WHERE ext = ?", new String[]{ext == null ? "" : ext.toLowerCase()});
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : DEFAULT_TYPE;
		} finally {
			cursor.close();
		}
	}

	public void closeDataBase() {
		db.close();
	}
}
