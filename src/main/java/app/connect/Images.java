package app.connect;

/** Loads images by drawable id; see {@link Drawables}. */
public class Images extends Drawables {}
