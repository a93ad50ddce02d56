package app.connect;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** URL helpers. */
public class UrlUtil {

  /** The text encoded as a URL query value (UTF-8). */
  public static String encode(String text) {
    return URLEncoder.encode(text, StandardCharsets.UTF_8);
  }
}
