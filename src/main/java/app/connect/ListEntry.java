package app.connect;

/** A FileStorage as a folder lists it. */
public interface ListEntry extends FileStorage {
}
