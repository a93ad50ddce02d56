package app.connect;

/**
 * An AppController under the names the backups page uses.
 */
public interface Frame extends AppController {
  default BaseActivity getActiveScreen() {
    return getCurrentActivity();
  }

  default PageStack getRoot() {
    return getPageStack();
  }
}
