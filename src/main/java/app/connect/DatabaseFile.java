package app.connect;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * An SQLite database in one file: subclasses make their tables in createTables and guard every
 * access with lock.
 */
public abstract class DatabaseFile {
  protected final Object lock = new Object();
  protected final SQLiteDatabase database;

  /**
   * Opens the database at path; with create, a missing file (and its folder) is made, otherwise a
   * missing file is a FileNotFoundException.
   */
  protected DatabaseFile(String path, boolean create) throws DatabaseException, FileNotFoundException {
    File file = new File(path);
    if (create) {
      file.getParentFile().mkdirs();
    } else if (!file.isFile()) {
      throw new FileNotFoundException(path);
    }
    try {
      database = SQLiteDatabase.openOrCreateDatabase(file, null);
      createTables(database);
    } catch (SQLException e) {
      throw new DatabaseException(e);
    }
  }

  /** Makes the tables this file needs; this base has none of its own. */
  protected void createTables(SQLiteDatabase db) {
  }

  protected void execSql(String sql) {
    SqlHelper.execute(database, sql);
  }

  protected void closeDatabase() {
    synchronized (lock) {
      database.close();
    }
  }

  public void release() {
    closeDatabase();
  }
}
