package app.connect;

/** Action bar icon drawable ids; see {@link Drawables}. */
public class ActionIconIds extends Drawables {}
