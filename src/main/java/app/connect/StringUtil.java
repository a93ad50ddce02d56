package app.connect;

import android.util.Base64;
import java.math.BigDecimal;
import java.text.NumberFormat;

/** Null-safe string tests, plain number texts, and the separators the app puts between texts. */
public class StringUtil {

  /** Between two parts of one text, e.g. "Backup / Restore". */
  public static final String SEPARATOR = " / ";
  /** Between two values of one row. */
  public static final String DELIMITER = ", ";
  /** Before a list entry. */
  public static final String LIST_PREFIX = "\u2022 ";
  /** Around a quoted title. */
  public static final String PREFIX = "\u201c";
  public static final String SUFFIX = "\u201d";

  // Tests ---

  public static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }

  public static boolean isEmpty(byte[] data) {
    return data == null || data.length == 0;
  }

  /** True when both are null or both hold the same characters. */
  public static boolean equals(CharSequence s1, CharSequence s2) {
    return s1 == null ? s2 == null : s2 != null && s1.toString().contentEquals(s2);
  }

  public static boolean isEqual(String s1, String s2) {
    return equals(s1, s2);
  }

  public static boolean equalsNullable(String s1, String s2) {
    return equals(s1, s2);
  }

  public static boolean startsWith(String s, String prefix) {
    return s != null && s.startsWith(prefix);
  }

  public static boolean endsWith(String s, String suffix) {
    return s != null && s.endsWith(suffix);
  }

  /** Orders names ignoring case, nulls first; gives -1, 0 or 1. */
  public static int compare(String s1, String s2) {
    if (s1 == null || s2 == null) {
      return s1 == null ? (s2 == null ? 0 : -1) : 1;
    }
    return Integer.signum(String.CASE_INSENSITIVE_ORDER.compare(s1, s2));
  }

  public static int compareStrings(String s1, String s2) {
    return compare(s1, s2);
  }

  // Changes ---

  public static String ifEmpty(String s, String fallback) {
    return isEmpty(s) ? fallback : s;
  }

  public static String orDefault(String s, String fallback) {
    return ifEmpty(s, fallback);
  }

  public static String nullIfEmpty(CharSequence s) {
    return isEmpty(s) ? null : s.toString();
  }

  /** Trims both ends; also drops the NUL padding of fixed-size fields. */
  public static String trim(String s) {
    return s.trim();
  }

  /** The trimmed text, or null when nothing is left. */
  public static String trimToNull(String s) {
    return s == null ? null : nullIfEmpty(s.trim());
  }

  /** Cuts the text to at most max characters; null stays null. */
  public static String truncate(String s, int max) {
    return s == null || s.length() <= max ? s : s.substring(0, max);
  }

  public static String replace(String s, String target, String replacement) {
    return s.replace(target, replacement);
  }

  public static String join(String s1, char separator, String s2) {
    return s1 + separator + s2;
  }

  // Numbers ---

  /** Plain decimal digits, as ids are written in paths and uris. */
  public static String format(long value) {
    return Long.toString(value);
  }

  /** The shortest plain decimal text: 2.0 gives "2", 2.50 gives "2.5". */
  public static String format(double value) {
    return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
  }

  public static String valueOf(int value) {
    return format(value);
  }

  public static String toText(long value) {
    return format(value);
  }

  public static String formatId(long id) {
    return format(id);
  }

  /** A count for the user, with the locale's digit grouping. */
  public static String formatNumber(long value) {
    return NumberFormat.getIntegerInstance().format(value);
  }

  public static String count(long value) {
    return formatNumber(value);
  }

  /** Packs up to four characters into an int, first character in the high byte ("CRLF"). */
  public static int toCode(String s) {
    int code = 0;
    for (int i = 0; i < s.length(); i++) {
      code = (code << 8) | (s.charAt(i) & 0xFF);
    }
    return code;
  }

  // Bytes ---

  /** Url-safe base64 without padding. */
  public static String encodeBytes(byte[] data) {
    return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
  }

  /** The bytes of an encodeBytes text, or null when it cannot be decoded. */
  public static byte[] decodeBytes(String s) {
    try {
      return Base64.decode(s, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
