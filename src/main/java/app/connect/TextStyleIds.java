package app.connect;

/**
 * The text style ids, under the name some screens use.
 */
public class TextStyleIds extends Styles {
}
