package app.connect;

/**
 * The reply to a sign-up (request 1): on success "U" holds the id of the new account.
 */
public class AccountResponse extends TaskResult {

  private final long userId;

  public AccountResponse(ParamMap reply) {
    super(reply);
    userId = reply.getLong("U", 0L);
  }

  public long getUserId() {
    return userId;
  }
}
