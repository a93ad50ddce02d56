package app.connect;

import android.database.sqlite.SQLiteDatabase;

/**
 * Runs plain SQL statements on a database.
 */
public class SqlHelper {

  /** Runs one statement that returns no rows. */
  public static void execute(SQLiteDatabase db, String sql) {
    db.execSQL(sql);
  }
}
