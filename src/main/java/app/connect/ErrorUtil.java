package app.connect;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Sorts errors for the messages shown to the user, looking through the whole cause chain: no
 * network (the host can't be resolved or routed to), server down (connection refused), any other
 * I/O failure is a network error.
 */
public class ErrorUtil {

  /** No network: the host name can't be resolved or no route leads to it. */
  public static boolean isNoNetwork(Throwable t) {
    return find(t, UnknownHostException.class) != null || find(t, NoRouteToHostException.class) != null;
  }

  public static boolean isOffline(Throwable t) {
    return isNoNetwork(t);
  }

  /** The host was reached but could not be connected to in time, or refused. */
  public static boolean isConnectionFailure(Throwable t) {
    return find(t, ConnectException.class) != null || find(t, SocketTimeoutException.class) != null;
  }

  /** The server is down: the host is reachable but refuses connections. */
  public static boolean isMaintenance(Throwable t) {
    ConnectException e = find(t, ConnectException.class);
    return e != null && e.getMessage() != null && e.getMessage().contains("refused");
  }

  /** Any I/O failure. */
  public static boolean isNetworkError(Throwable t) {
    return find(t, IOException.class) != null;
  }

  public static boolean isNetwork(Throwable t) {
    return isNetworkError(t);
  }

  public static boolean isNetworkFailure(Throwable t) {
    return isNetworkError(t);
  }

  public static IOException toIOException(Throwable t) {
    return t instanceof IOException ? (IOException) t : new IOException(t);
  }

  // Members ---

  private static <T extends Throwable> T find(Throwable t, Class<T> type) {
    for (; t != null; t = t.getCause()) {
      if (type.isInstance(t)) {
        return type.cast(t);
      }
    }
    return null;
  }
}
