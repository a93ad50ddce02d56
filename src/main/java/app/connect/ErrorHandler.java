package app.connect;

/** Shows an error of a user action in the host. */
public class ErrorHandler {

  /** Shows the error; returns true, as it has been reported. */
  public static boolean handle(AppHost host, Throwable error) {
    ErrorDialogs.show(host, ErrorHandler.class, error, "handle");
    return true;
  }
}
