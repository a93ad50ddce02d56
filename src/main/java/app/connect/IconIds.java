package app.connect;

/** Icon drawable ids; see {@link Drawables}. */
public class IconIds extends Drawables {}
