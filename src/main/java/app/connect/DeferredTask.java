package app.connect;

/**
 * Work that a page posts to run later.
 */
public interface DeferredTask extends Runnable {
}
