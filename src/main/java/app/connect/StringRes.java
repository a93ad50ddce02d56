package app.connect;

/** String resource ids; see {@link Texts}. */
public class StringRes extends Texts {}
