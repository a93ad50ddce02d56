package app.connect;

/** Drawable ids; see {@link Drawables}. */
public class DrawableIds extends Drawables {}
