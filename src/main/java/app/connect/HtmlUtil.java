package app.connect;

/**
 * The HTML text helper, under the name the verify-email view uses.
 */
public class HtmlUtil extends HtmlText {
}
