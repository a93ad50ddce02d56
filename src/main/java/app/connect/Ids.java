package app.connect;

/** Menu group ids; see {@link MenuIds}. */
public class Ids extends MenuIds {}
