package app.connect;

/**
 * Receives a click on the UI thread with its sender and id: a dialog button (-1 positive, -2
 * negative, -3 neutral) or the id the clicked control was made with.
 */
public interface ClickCallback {

  void onClick_UIT(Object sender, int id);
}
