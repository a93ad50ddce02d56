package app.connect;

/**
 * Something that holds resources until it is released. Implementors override one of the two
 * names; each default calls the other.
 */
public interface Releasable {
  default void release() {
    close();
  }

  default void close() {
    release();
  }
}
