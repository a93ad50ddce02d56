package app.connect;

/**
 * Bit flag helpers.
 */
public class BitUtil {

  /** The value with the flag bits set. */
  public static int withFlags(int value, int flag) {
    return value | flag;
  }

  /** True when all the flag bits are set in the value. */
  public static boolean hasFlags(int value, int flag) {
    return (value & flag) == flag;
  }
}
