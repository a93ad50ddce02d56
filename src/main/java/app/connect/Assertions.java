package app.connect;

/** Reports a state the code does not expect, under a short key. */
public class Assertions {

  public static void unexpected(BaseActivity activity, String key) {
    Logger.error(Assertions.class, "unexpected", key);
  }
}
