package app.connect;

/**
 * Text conversions for HTML messages.
 */
public class TextUtil {

  /**
   * The HTML text with each character outside printable ASCII written as a numeric entity; its
   * markup is kept.
   */
  public static String escape(String html) {
    StringBuilder out = new StringBuilder(html.length());
    for (char c : html.toCharArray()) {
      if (c > 126) {
        out.append("&#").append((int) c).append(';');
      } else {
        out.append(c);
      }
    }
    return out.toString();
  }

  /** The text without leading and trailing white space. */
  public static CharSequence clean(CharSequence text) {
    return text.toString().trim();
  }
}
