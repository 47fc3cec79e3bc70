/*
 * Stores values under string keys in one SQLite table and serves that table through a content
 * provider whose authority comes from the package name. The nested static helpers read and write
 * it through the content resolver. Writes go through insert, which replaces the row of a key that
 * already exists, so setting a key twice leaves one row. The Uri handed to the provider's methods
 * is never examined, so every call works on the same table.
 */
package bratania.android.simpleprovider.simplesettings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps key/value settings in SQLite. The authority is the app's package name followed by
 * {@link #AUTHORITY_SUFFIX}; {@link SimpleSettings} reaches it through the content resolver.
 */
public class SimpleSettingsProvider extends ContentProvider {

    public static final String AUTHORITY_SUFFIX = ".simplesettings";
    public static final String TABLE = "settings";
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_VALUE = "value";

    /**
     * Built in onCreate, but the database file is opened only on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), "simple_settings.db", null, 1) {

            @Override
            public void onCreate(SQLiteDatabase db) {
                // The key is the PRIMARY KEY, which is what turns a repeated key into an overwrite
                // under CONFLICT_REPLACE. The value column has no declared type, so SQLite keeps
                // whatever type ContentValues holds.
                db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, "
                        + COLUMN_VALUE + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Selection and arguments pass straight through, so getLong's "key=?" binds the key as an
        // argument rather than splicing it into the SQL text.
        return mHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A key that is there already gets the new value.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // Hands back the Uri it was given, not one for the new row.
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    /**
     * Reads and writes settings of the calling app through {@link SimpleSettingsProvider}.
     */
    public static final class SimpleSettings {

        private SimpleSettings() {
        }

        private static Uri getUri(Context context) {
            return Uri.parse("content://" + context.getPackageName() + AUTHORITY_SUFFIX + "/" + TABLE);
        }

        public static int getInt(Context context, String key, int defaultValue) {
            // Narrowing cast: a stored long outside int range keeps only its low 32 bits, so
            // 4294967297L reads as 1.
            return (int) getLong(context, key, defaultValue);
        }

        /**
         * @return the value stored under {@code key}, or {@code defaultValue} if it was never set.
         */
        public static long getLong(Context context, String key, long defaultValue) {
            final Cursor cursor = context.getContentResolver().query(getUri(context),
                    new String[]{COLUMN_VALUE}, COLUMN_KEY + "=?", new String[]{key}, null);
            try {
                // Column 0 is the only projected column, the value. Both a missing row
                // (moveToFirst false) and a null cursor yield defaultValue.
                return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : defaultValue;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        public static void setValue(Context context, String key, long value) {
            final ContentValues values = new ContentValues();
            values.put(COLUMN_KEY, key);
            // The value is put as a long, so SQLite stores it as an integer and getLong reads it
            // back unchanged.
            values.put(COLUMN_VALUE, value);
            context.getContentResolver().insert(getUri(context), values);
        }
    }
}
