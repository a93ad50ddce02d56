package app.connect;

/** A signed-in account's session state, under the name the request classes use; SessionContext implements it. */
public interface AccountKey {
  Endpoint getEndpoint();

  UserSession getUser();

  AccountState getSession();

  void setSession(AccountState session);

  AccountStore getStore();

  PayloadHolder getPayload();

  TaskRunner getTaskRunner();

  SessionContext setPrefs(byte[] prefs);
}
