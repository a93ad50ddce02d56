package app.connect;

/** Drawable resource ids; see {@link Drawables}. */
public class DrawableRes extends Drawables {}
