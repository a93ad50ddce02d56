package app.connect;

/** Drawables by id; see {@link Drawables}. */
public class DrawableCache extends Drawables {}
