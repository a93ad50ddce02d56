package app.connect;

/** Text lookups through the application Context; see {@link Texts}. */
public class AppTexts extends Texts {}
