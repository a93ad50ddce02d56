package app.connect;

/** A job of the maps explorer's preview worker thread. */
public interface PreviewJob extends Runnable {
}
