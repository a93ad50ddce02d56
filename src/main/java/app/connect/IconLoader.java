package app.connect;

/** Loads icons by drawable id; see {@link Drawables}. */
public class IconLoader extends Drawables {}
