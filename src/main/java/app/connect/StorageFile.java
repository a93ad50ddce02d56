package app.connect;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A file given to the app: a local file, or a content Uri read through the ContentResolver. */
public class StorageFile {

  private final File file;
  private final Uri uri;
  private final Context context;

  public StorageFile(File file) {
    this.file = file;
    this.uri = Uri.fromFile(file);
    this.context = null;
  }

  public StorageFile(Context context, Uri uri) {
    this.file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : null;
    this.uri = uri;
    this.context = context;
  }

  /** The local file, or null when the content is not a local file. */
  public File toFile() {
    return file;
  }

  /** The file name; for content the name its provider shows. */
  public String getName() {
    if (file != null) {
      return file.getName();
    }
    try (Cursor c = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
      if (c != null && c.moveToFirst()) {
        return c.getString(0);
      }
    }
    return uri.getLastPathSegment();
  }

  public InputStream openStream() throws IOException {
    return file != null ? new FileInputStream(file) : context.getContentResolver().openInputStream(uri);
  }

  @Override
  public String toString() {
    return uri.toString();
  }
}
