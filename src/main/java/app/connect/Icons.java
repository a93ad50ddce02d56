package app.connect;

/** Icon ids and icon loaders; see {@link Drawables}. */
public class Icons extends Drawables {}
