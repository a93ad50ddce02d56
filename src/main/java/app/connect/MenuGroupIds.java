package app.connect;

/** Menu group ids; see {@link MenuIds}. */
public class MenuGroupIds extends MenuIds {}
