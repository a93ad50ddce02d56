package app.connect;

/**
 * The colour helpers, under the name the account card uses.
 */
public class ColorUtil extends Colors {
}
