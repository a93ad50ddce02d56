package app.connect;

/** Text string ids; see {@link Texts}. */
public class TextIds extends Texts {}
