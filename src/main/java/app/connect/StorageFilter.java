package app.connect;

/** Picks the files a recursive folder operation acts on. */
public interface StorageFilter {
}
