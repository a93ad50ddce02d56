package app.connect;

import android.util.Patterns;

/**
 * Checks of what the user types in the account forms: passwords and email addresses.
 */
public class InputValidator {

  /** The fewest characters a password may have. */
  private static final int MIN_PASSWORD_LENGTH = 6;

  public static boolean isValidPassword(String password) {
    return password != null && password.length() >= MIN_PASSWORD_LENGTH;
  }

  /** True when both are null or both hold the same text. */
  public static boolean isSame(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  /** The trimmed address when it is a valid email address, else null. */
  public static String parseEmailOpt(String email) {
    if (email == null) {
      return null;
    }
    String trimmed = email.trim();
    return Patterns.EMAIL_ADDRESS.matcher(trimmed).matches() ? trimmed : null;
  }

  public static String parseEmail(String email) {
    return parseEmailOpt(email);
  }
}
