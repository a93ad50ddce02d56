package app.connect;

/**
 * ThreadUtil under the name used to dispatch a task to the UI thread.
 */
public class Dispatch extends ThreadUtil {
}
