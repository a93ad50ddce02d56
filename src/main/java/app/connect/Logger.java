/*
 * Routes every logging call, under its many alias names, to one private writer that picks a tag
 * from the owner, joins the method name and message, and expands a throwable into its description
 * and stack trace before printing at the Android log priority of the call's family. Levels run
 * from VERBOSE (trace, logVerbose) through DEBUG and INFO to WARN and ERROR; the alias methods
 * only forward to the core methods of their level.
 */
package app.connect;

import android.util.Log;

/**
 * The app's log: each entry goes to android.util.Log, tagged with the simple name of the class
 * (or the name) that wrote it and prefixed with the method it came from.
 */
public class Logger {

  /** Debug builds only: gates costly debug text and debug-only details. */
  public static final boolean debugEnabled = false;
  /**
   * Mirrors debugEnabled; both are constant false, so any branch gated on either never runs.
   */
  public static final boolean DEBUG = debugEnabled;

  // Descriptions ---

  /** "ExceptionName: message", or just the exception's simple name when it has no message. */
  public static String describe(Throwable t) {
    // A null message drops the colon, so an IOException built without a message describes as just
    // "IOException".
    String message = t.getLocalizedMessage();
    String name = t.getClass().getSimpleName();
    return message == null ? name : name + ": " + message;
  }

  /** The exception's own message, or its description when it has none. */
  public static String getMessage(Throwable t) {
    String message = t.getLocalizedMessage();
    // With no message, describe has nothing more to add either, so the result is just the simple
    // name.
    return message == null ? describe(t) : message;
  }

  public static String toMessage(Throwable t) {
    return getMessage(t);
  }

  // Verbose and debug ---

  public static void trace(Object owner) {
    // No method and no message, so the entry's text is empty and only the tag shows.
    write(Log.VERBOSE, owner, null, null, null);
  }

  public static void trace(Object owner, String method) {
    write(Log.VERBOSE, owner, method, null, null);
  }

  public static void logVerbose(Object owner, String method, String message) {
    write(Log.VERBOSE, owner, method, message, null);
  }

  public static void debug(Object owner, String message) {
    write(Log.DEBUG, owner, null, message, null);
  }

  public static void debug(Object owner, String method, String message) {
    write(Log.DEBUG, owner, method, message, null);
  }

  /**
   * Same output as debug with a method; the name adds no tagging of its own.
   */
  public static void debugTagged(Object owner, String method, String message) {
    write(Log.DEBUG, owner, method, message, null);
  }

  public static void logDebug(Object owner, String message) {
    debug(owner, message);
  }

  // Info ---

  public static void info(Object owner, String message) {
    write(Log.INFO, owner, null, message, null);
  }

  public static void info(Object owner, String method, String message) {
    write(Log.INFO, owner, method, message, null);
  }

  public static void logInfo(Object owner, String message) {
    info(owner, message);
  }

  public static void logEvent(Object owner, String event) {
    info(owner, event);
  }

  // Warnings ---

  public static void warn(Object owner, String method, String message) {
    write(Log.WARN, owner, method, message, null);
  }

  /**
   * The message slot is null because write fills it from the throwable's description and stack
   * trace.
   */
  public static void warn(Object owner, Throwable t, String method) {
    write(Log.WARN, owner, method, null, t);
  }

  public static void warning(Object owner, String method, String message) {
    warn(owner, method, message);
  }

  public static void logWarning(Object owner, String method, String message) {
    warn(owner, method, message);
  }

  public static void logWarning(Object owner, Throwable t, String method) {
    warn(owner, t, method);
  }

  public static void alert(Object owner, String method, String message) {
    warn(owner, method, message);
  }

  // Errors ---

  public static void error(Object owner, String method, String message) {
    write(Log.ERROR, owner, method, message, null);
  }

  public static void error(Object owner, Throwable t, String method) {
    write(Log.ERROR, owner, method, null, t);
  }

  public static void logError(Object owner, String method, String message) {
    error(owner, method, message);
  }

  public static void logError(Object owner, Throwable t, String method) {
    error(owner, t, method);
  }

  public static void report(Object owner, String method, String message) {
    error(owner, method, message);
  }

  public static void report(Object owner, Throwable t, String method) {
    error(owner, t, method);
  }

  public static void reportError(Object owner, Throwable t, String method) {
    error(owner, t, method);
  }

  public static void reportException(Object owner, Throwable t, String method) {
    error(owner, t, method);
  }

  public static void logException(Object owner, Throwable t, String method) {
    error(owner, t, method);
  }

  public static void exception(Object owner, Throwable t, String method) {
    error(owner, t, method);
  }

  public static void severe(Object owner, Throwable t, String method) {
    error(owner, t, method);
  }

  // Members ---

  private static void write(int level, Object owner, String method, String message, Throwable t) {
    // A Class gives its simple name, a String is the tag itself, and any other object is tagged by
    // its runtime class, so a subclass instance logs under the subclass's name.
    String tag = owner instanceof Class ? ((Class) owner).getSimpleName()
        : owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
    if (t != null) {
      // A throwable replaces any message passed with it; every throwable-taking method here passes
      // null for the message.
      message = describe(t) + "\n" + Log.getStackTraceString(t);
    }
    // Joins method and message with ": ", e.g. warn(this, "load", "cannot read") prints "load:
    // cannot read"; a lone method prints as is, and with neither the text is empty.
    String text = method == null ? (message == null ? "" : message)
        : message == null ? method : method + ": " + message;
    // The level is the Android priority chosen by the caller's method family.
    Log.println(level, tag, text);
  }
}
