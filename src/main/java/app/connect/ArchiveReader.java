/*
 * Reports an archive's contents as a tree walk. read() either walks a folder in place or first
 * unzips an .ldk file into a fresh temporary folder. walk() recurses depth-first, sorting each
 * folder's children so that files and subfolders together come in path order. Before every child
 * it asks the listener whether to stop. loadAll builds a listener that only collects landmark
 * placemarks, so a caller can get a whole archive's placemarks in one call.
 */
package app.connect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Walks a landmark archive, folders first-to-last in name order, and reports each folder and file
 * to its listener. An .ldk (zip) file is unpacked into a temporary folder named after it, which is
 * removed afterwards.
 */
public class ArchiveReader {

  private final ArchiveReaderListener listener;

  public ArchiveReader(ArchiveReaderListener listener) {
    this.listener = listener;
  }

  /** Reads the archive; withRoot also reports its top folder. */
  public void read(File source, boolean withRoot) throws IOException {
    // A folder is walked where it lies, so nothing is copied or deleted.
    if (source.isDirectory()) {
      walk(new Directory(source), withRoot);
      return;
    }
    File temp = Files.createTempDirectory("ldk").toFile();
    // The unpacked root is named after the archive, so a reported top folder carries that name
    // rather than the temporary one.
    Directory root = new Directory(new File(temp, FileStreams.baseName(source.getName())));
    try {
      unzip(source, root);
      walk(root, withRoot);
    } finally {
      // This runs even when unzipping or walking throws, so the temporary copy never outlives the
      // call.
      new Directory(temp).delete();
    }
  }

  /** Every placemark in the archive, each marked as read from it. */
  public static ArrayList<Placemark> loadAll(File source) throws IOException {
    ArrayList<Placemark> placemarks = new ArrayList<>();
    new ArchiveReader(new ArchiveReaderListener() {
      @Override
      public void onFolderStart(Directory folder) {
      }

      @Override
      public void onFolderEnd(Directory folder) {
      }

      @Override
      public void onFile(FileEntry file) throws IOException {
        if (PlacemarkFile.isLandmark(file.getName())) {
          Placemark placemark = PlacemarkFile.load(file);
          // Each placemark records the archive it was read from, not the temporary file it was
          // loaded out of.
          placemark.getFile().archive = source;
          placemarks.add(placemark);
        }
      }

      @Override
      public boolean isCancelled() {
        return false;
      }
    }).read(source, false);
    return placemarks;
  }

  /**
   * Returns false once the listener cancels. Each enclosing level then returns at once, so no
   * further onFolderEnd calls are made.
   */
  private boolean walk(Directory folder, boolean report) throws IOException {
    if (report) {
      listener.onFolderStart(folder);
    }
    File[] children = folder.listFiles();
    if (children != null) {
      // File sorts by its path, so names are compared as strings, e.g. "a10" before "a2".
      java.util.Arrays.sort(children);
      for (File child : children) {
        if (listener.isCancelled()) {
          return false;
        }
        if (child.isDirectory()) {
          // Subfolders are always reported, even when the top folder is not.
          if (!walk(new Directory(child), true)) {
            return false;
          }
        } else {
          listener.onFile(new FileEntry(child));
        }
      }
    }
    if (report) {
      listener.onFolderEnd(folder);
    }
    return true;
  }

  private static void unzip(File source, File target) throws IOException {
    try (ZipFile zip = new ZipFile(source)) {
      Enumeration<? extends ZipEntry> entries = zip.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        File file = new File(target, entry.getName());
        // An entry whose resolved path leaves the target folder, such as "../x", is rejected and
        // the whole read fails.
        if (!file.getCanonicalPath().startsWith(target.getCanonicalPath())) {
          throw new FormatException("bad entry: " + entry.getName());
        }
        if (entry.isDirectory()) {
          file.mkdirs();
          continue;
        }
        // A file entry may come before its folder's entry, so its parents are made here.
        file.getParentFile().mkdirs();
        try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
          in.transferTo(out);
        }
      }
    }
  }
}
