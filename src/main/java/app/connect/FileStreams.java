package app.connect;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Opens, copies and names files, and describes them in log texts. */
public class FileStreams {

  // Streams ---

  public static InputStream openStream(File file) throws FileNotFoundException {
    return new FileInputStream(file);
  }

  /** A new stream on the file's contents (the map loaders read the file through it). */
  public static InputStream sizeOf(File file) throws FileNotFoundException {
    return openStream(file);
  }

  public static DataInputStream openInput(File file) throws FileNotFoundException {
    return new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
  }

  public static DataOutputStream openOutput(String path) throws FileNotFoundException {
    return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
  }

  /** A UTF-8 writer that replaces the file's contents. */
  public static Writer openWriter(File file) throws IOException {
    return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
  }

  /** The whole asset as UTF-8 text. */
  public static String readText(MediaAsset asset) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream in = asset.openStream()) {
      pipe(in, out);
    }
    return out.toString("UTF-8");
  }

  public static void copy(File from, File to) throws IOException {
    try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
      pipe(in, out);
    }
  }

  // Names ---

  /** The name without its last extension ("a.b.shp" gives "a.b"); null stays null. */
  public static String baseName(String name) {
    if (name == null) {
      return null;
    }
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  public static String nameOrDefault(File file, String fallback) {
    return file == null ? fallback : file.getName();
  }

  /** The file itself when free, else the first free "name (2).ext", "name (3).ext"... beside it. */
  public static File uniqueFile(File file) {
    String name = file.getName();
    String base = baseName(name);
    String extension = name.substring(base.length());
    File result = file;
    for (int i = 2; result.exists(); i++) {
      result = new File(file.getParentFile(), base + " (" + i + ")" + extension);
    }
    return result;
  }

  public static File createUniqueFile(FolderNode folder, String name, String extension) {
    return uniqueFile(new File(folder.getPath(), name + extension));
  }

  // Descriptions ---

  /** "1.5 MB" style, with 1024 steps. */
  public static String formatSize(long bytes) {
    if (bytes < 1024) {
      return bytes + " B";
    }
    String[] units = {"KB", "MB", "GB", "TB"};
    double value = bytes / 1024.0;
    int unit = 0;
    while (value >= 1024 && unit < units.length - 1) {
      value /= 1024;
      unit++;
    }
    return String.format("%.1f %s", value, units[unit]);
  }

  /** A file's path and size, or the text of any other source. */
  public static String describe(Object source) {
    if (source instanceof File) {
      File file = (File) source;
      return file.getAbsolutePath() + " (" + formatSize(file.length()) + ")";
    }
    return String.valueOf(source);
  }

  // Members ---

  private static void pipe(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
  }
}
