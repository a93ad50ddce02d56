package app.connect;

/** A signed-in account, under the name its callers use; ConnectInstance implements it. */
public interface Session {
  SessionContext getSession();

  void pauseConnection();
}
