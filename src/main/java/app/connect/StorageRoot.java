package app.connect;

/** A top folder a storage provider offers. */
public interface StorageRoot {
}
