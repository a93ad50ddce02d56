package app.connect;

/** A log handle that a component is given, writing to the app's log (see Logger). */
public class LogChannel {

  public void info(Object owner, String method, String message) {
    Logger.info(owner, method, message);
  }

  public void warn(Object owner, String method, String message) {
    Logger.warn(owner, method, message);
  }
}
