package app.connect;

/** Text lookups by string id; see {@link Texts}. */
public class Resources extends Texts {}
