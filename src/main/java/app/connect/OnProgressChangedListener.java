package app.connect;

/**
 * Listener told when a SeekBarView's progress changes.
 */
public interface OnProgressChangedListener {
  void onProgressChanged_UIT(SeekBarView view, int progress, boolean fromUser);
}
