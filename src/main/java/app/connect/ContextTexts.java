package app.connect;

/** Text lookups through a given Context; see {@link Texts}. */
public class ContextTexts extends Texts {}
