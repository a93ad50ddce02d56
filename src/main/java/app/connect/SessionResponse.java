package app.connect;

/**
 * The reply to a sign-in (request 2): on success "u" holds the user record, "s" the session (id
 * and key) and "vs" the account's server prefs; a refusal for too many sessions has result code
 * -10 and its detail text in "x"; "D" may hold details of any other refusal.
 */
public class SessionResponse extends TaskResult {

  /** The result code of a sign-in refused because the account has too many sessions. */
  private static final int SESSION_LIMIT = -10;

  private final byte[] password;

  public SessionResponse(ParamMap reply, Endpoint endpoint, byte[] password) {
    super(reply);
    this.password = password;
  }

  public boolean isSessionLimitReached() {
    return getErrorCode() == SESSION_LIMIT;
  }

  public String getDetails() {
    return getParam("D");
  }

  /** The signed-in user, holding the password the sign-in used. */
  public UserSession getUser() {
    return new UserSession(ParamCodec.decode(getBytes("u")), password);
  }

  /** The session: its id and key. */
  public AccountState getSession() {
    return new AccountState(getBytes("s"));
  }

  /** The account's server prefs (an encoded ParamMap). */
  public byte[] getPrefs() {
    return getBytes("vs");
  }

  public SessionContext createSessionContext(Endpoint endpoint, AccountStore store) {
    return new SessionContext(endpoint, store, getUser(), getSession()).setPrefs(getPrefs());
  }
}
