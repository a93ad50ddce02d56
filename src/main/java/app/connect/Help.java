package app.connect;

/**
 * Where the app's help is read: its page in the app store, which describes it.
 */
public class Help {

  public static String url() {
    return "market://details?id=" + AppConfig.context().getPackageName();
  }
}
