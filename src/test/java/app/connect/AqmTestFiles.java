package app.connect;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes small .aqm files from the format: a flatpack ("FLATPACK1", the index size, the entry
 * count, name/offset pairs, then length-prefixed blocks) of text tags and 16-pixel PNG tiles. Both
 * files cover map x 0..2, y -2..0: version 2 has a red level 0 (one tile of 2 units) and a level 1
 * of four 1-unit tiles; version 1 has that level 1 only. Tile "0_0" of level 1 is green.
 */
final class AqmTestFiles {

  static final String LEVEL1 = "projection=PLAIN\nxtsize=16\nytsize=16\nxtmin=0\nxtmax=1\nytmin=-1\nytmax=0\ncopyright=Test maps\n";

  static byte[] png(int color) {
    Bitmap tile = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
    tile.eraseColor(color);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    tile.compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  /** Entries are name, content pairs; a String content is written as UTF-8 text. */
  static File flatpack(File file, Object... entries) throws IOException {
    ByteArrayOutputStream index = new ByteArrayOutputStream();
    ByteArrayOutputStream data = new ByteArrayOutputStream();
    index.write((entries.length / 2 + "\0").getBytes());
    for (int i = 0; i < entries.length; i += 2) {
      byte[] content = entries[i + 1] instanceof String ? ((String) entries[i + 1]).getBytes("UTF-8") : (byte[]) entries[i + 1];
      index.write((entries[i] + "\0" + data.size() + "\0").getBytes());
      data.write((content.length + "\0").getBytes());
      data.write(content);
    }
    new File(file.getPath() + ".IDX").delete();
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(("FLATPACK1" + index.size() + "\0").getBytes());
      index.writeTo(out);
      data.writeTo(out);
    }
    return file;
  }

  static File v2(File file) throws IOException {
    return flatpack(file,
        "HEADER", "id=demo\nname=Demo map\ndesc=Made by the tests\nversion=2\nsoftware=mkaqm\ndate=2024-01-01\n",
        "V2LEVEL", "id=L0\nname=Level 0\nprojection=PLAIN\nxtsize=16\nytsize=16\nxtratio=2\nytratio=2\n",
        "V2LEVEL", "id=L1\nname=Level 1\n" + LEVEL1,
        "@0", "", "0_0", png(Color.RED),
        "@1", "", "0_0", png(Color.GREEN), "1_0", png(Color.BLUE), "0_-1", png(Color.YELLOW), "1_-1", png(Color.CYAN));
  }

  static File v1(File file) throws IOException {
    return flatpack(file,
        "HEADER", "id=one\nname=One level\nversion=1\n" + LEVEL1,
        "0_0", png(Color.GREEN), "1_0", png(Color.BLUE), "0_-1", png(Color.YELLOW), "1_-1", png(Color.CYAN));
  }
}
