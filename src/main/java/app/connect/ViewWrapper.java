package app.connect;

import android.view.View;

/**
 * Another name for LinkedImageView, used by the account sheet.
 */
class ViewWrapper extends LinkedImageView {

  ViewWrapper(View linked) {
    super(linked);
  }
}
