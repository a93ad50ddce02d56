package app.connect;

/** A list item that stands for a landmark archive. */
public interface ArchiveItem {
  ArchiveEntry getArchive();
}
