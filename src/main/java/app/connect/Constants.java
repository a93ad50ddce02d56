package app.connect;

/**
 * Fixed values of the connect protocol.
 */
public class Constants {

  /** The IV of replies to requests without a session; their key is fresh for each request. */
  public static final byte[] NO_SESSION_IV = new byte[16];
}
