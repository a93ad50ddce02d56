package app.connect;

/** Number parsing and comparison for texts the user typed or the app stored. */
public class NumberUtil {

  /** Parses a decimal int; throws NumberFormatException when the text is not one. */
  public static int parseInt(String s) {
    return Integer.parseInt(s);
  }

  /** Parses a decimal int, or gives the fallback when the text is null or not a number. */
  public static int parseInt(String s, int fallback) {
    try {
      return Integer.parseInt(s);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  /** Parses a decimal long, or gives 0 when the text is null or not a number. */
  public static long parseLong(String s) {
    try {
      return Long.parseLong(s);
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  public static int compare(long a, long b) {
    return Long.compare(a, b);
  }
}
