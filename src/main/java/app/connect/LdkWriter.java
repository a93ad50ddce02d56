package app.connect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a landmark archive (.ldk): a zip of landmark files in folders, its comment naming the
 * app version that wrote it. Adding a folder opens it until endFolder; close completes the file.
 */
public class LdkWriter {

  private final ZipOutputStream zip;
  private String folder = "";

  public LdkWriter(File file, int versionCode) throws IOException {
    zip = new ZipOutputStream(new FileOutputStream(file));
    zip.setComment("ldk " + versionCode);
  }

  /** Adds a file under the open folder, or opens a folder. */
  public void add(FileEntry entry) throws IOException {
    if (entry.isDirectory()) {
      folder += entry.getName() + "/";
      zip.putNextEntry(new ZipEntry(folder));
    } else {
      zip.putNextEntry(new ZipEntry(folder + entry.getName()));
      Files.copy(entry.toPath(), zip);
    }
    zip.closeEntry();
  }

  /** Adds a placemark as a landmark file of the given name under the open folder. */
  public void add(String name, Placemark placemark) throws IOException {
    zip.putNextEntry(new ZipEntry(folder + name));
    Writer writer = new OutputStreamWriter(zip, StandardCharsets.UTF_8);
    PlacemarkFile.write(placemark, writer);
    writer.flush();
    zip.closeEntry();
  }

  /** Adds a data file of the given name under the open folder. */
  public void add(String name, byte[] data) throws IOException {
    zip.putNextEntry(new ZipEntry(folder + name));
    zip.write(data);
    zip.closeEntry();
  }

  public void endFolder() {
    int end = folder.lastIndexOf('/', folder.length() - 2);
    folder = folder.substring(0, end + 1);
  }

  public void close() throws IOException {
    zip.close();
  }
}
