package app.connect;

/**
 * Reads a username as typed: the account's user id in decimal, the inverse of
 * {@link IdFormatter#format(long)}.
 */
public class UserIds {

  /** The user id, or 0 when the text is null or not one. */
  public static long parse(String username) {
    return username == null ? 0 : NumberUtil.parseLong(username.trim());
  }
}
