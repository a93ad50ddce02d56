package app.connect;

/** The app's log under the name that the maps and placemarks code uses; see Logger. */
public class ErrorReporter extends Logger {
}
