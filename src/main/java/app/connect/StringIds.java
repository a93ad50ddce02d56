package app.connect;

/** String ids; see {@link Texts}. Also turns a numeric string id value into its stored form. */
public class StringIds extends Texts {

  // Members ---

  /** The decimal form of the given value, as preferences store it. */
  public static String fromInt(int value) {
    return String.valueOf(value);
  }
}
