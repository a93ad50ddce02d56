package app.connect;

/** Small numeric helpers for drawing and distances. */
public class MathUtil {

  public static long round(double value) {
    return Math.round(value);
  }

  /**
   * Rounds down, except that a value within tolerance below a whole number gives that number:
   * 2.9995 gives 3 with tolerance 0.001, 3.5 gives 3.
   */
  public static double roundTolerant(double value, double tolerance) {
    return Math.floor(value + tolerance);
  }

  public static double hypot(double x, double y) {
    return Math.hypot(x, y);
  }

  public static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }
}
