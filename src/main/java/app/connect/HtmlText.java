package app.connect;

import android.text.Html;
import android.text.Spanned;

/**
 * Turns simple HTML markup (bold, underline, line breaks) into styled text.
 */
public class HtmlText {

  public static Spanned fromHtml(String html) {
    return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
  }
}
