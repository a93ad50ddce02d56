package app.connect;

/** Gives the activity that callbacks of background folder work report to. */
public interface AppCore {
  BaseActivity getAppContext();
}
