package app.connect;

/** The app's log under the name that the import code uses; see Logger. */
public class AppLog extends Logger {
}
