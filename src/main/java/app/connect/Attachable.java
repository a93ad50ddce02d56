package app.connect;

/** A sheet told when its view is shown on the screen. */
public interface Attachable {
  void onShow();
}
