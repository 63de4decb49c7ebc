/*
 * Stand-in for the browser's bookmark provider (content://browser/bookmarks, Browser.BOOKMARKS_URI),
 * which the host device supplies. A plain SQLite table with the columns BookMarkDao uses; queries,
 * inserts and deletes run with the selections and arguments they are given. Tests register it for the
 * authority "browser"; the app's manifest does not declare it.
 */
package browser;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class BookmarkProvider extends ContentProvider {

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "browser.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// This table has only four columns, while the platform's bookmarks table also has
				// columns such as visits, date and created. A projection or selection naming those
				// fails in this stub.
				db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "title TEXT, url TEXT, bookmark INTEGER DEFAULT 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query("bookmarks", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("bookmarks", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete("bookmarks", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update("bookmarks", values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
