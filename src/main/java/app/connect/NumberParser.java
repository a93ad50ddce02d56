package app.connect;

/** Number parsing; see {@link NumberUtil}. */
public class NumberParser extends NumberUtil {

  /** The decimal long, or the fallback when the text is null or not a number. */
  public static long parseLong(String s, long fallback) {
    try {
      return Long.parseLong(s);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
