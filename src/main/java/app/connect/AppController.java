package app.connect;

/**
 * What shows explorer pages: the current host activity and its stack of open pages.
 */
public interface AppController {
  BaseActivity getCurrentActivity();

  PageStack getPageStack();
}
