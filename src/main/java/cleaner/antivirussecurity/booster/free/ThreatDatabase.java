package cleaner.antivirussecurity.booster.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the threats that the last finished scan found, one row each: the app's name or the file's
 * path, and how many signatures it matched.
 */
public class ThreatDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "threats";

    public ThreatDatabase(Context context) {
        super(context, "threats.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, findings INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the previous scan's rows with these, in one transaction.
     */
    public void replaceThreats(String[] names, int[] findings) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (int i = 0; i < names.length; i++) {
                ContentValues row = new ContentValues();
                row.put("name", names[i]);
                row.put("findings", findings[i]);
                db.insert(TABLE, null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int getThreatCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }
}
