package app.connect;

/** The controller a menu item makes for its part of the app; onCreate starts it. */
public interface MenuController {
  void onCreate(Progress progress);
}
