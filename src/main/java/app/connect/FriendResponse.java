package app.connect;

/**
 * The reply to a user lookup (request 11): on success "f" holds the user's entry, an encoded
 * TypedEntry bundle; -110 means there is no such user.
 */
public class FriendResponse extends TaskResult {

  private final TypedEntry entry;

  public FriendResponse(ParamMap reply) {
    super(reply);
    byte[] data = reply.getBytes("f");
    entry = data == null ? null : new TypedEntry(ParamCodec.decode(data));
  }

  /** The user's entry, or null when the reply has none. */
  public TypedEntry getEntry() {
    return entry;
  }
}
