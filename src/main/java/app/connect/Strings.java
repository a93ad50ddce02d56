package app.connect;

/** String ids and text lookups; see {@link Texts}. */
public class Strings extends Texts {}
