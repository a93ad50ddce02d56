package app.connect;

/** Label string ids; see {@link Texts}. */
public class LabelIds extends Texts {}
