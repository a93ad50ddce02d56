package app.connect;

/** Reads and writes bit fields packed into one stored int, and bounded ints stored as text. */
public class ValueUtils {

  /** The field under mask, shifted down to start at bit 0. */
  public static int getMasked(int value, int mask, int shift) {
    return (value & mask) >>> shift;
  }

  /** The value with the field under mask replaced by field (shifted up; bits outside mask drop). */
  public static int setMasked(int value, int field, int mask, int shift) {
    return (value & ~mask) | ((field << shift) & mask);
  }

  /** The decimal int in s when it lies within min..max, otherwise the fallback. */
  public static int parseBoundedInt(String s, int min, int max, int fallback) {
    int value = NumberUtil.parseInt(s, fallback);
    return value < min || value > max ? fallback : value;
  }
}
