package app.connect;

/**
 * ThreadUtil under the name used to post a task to the UI thread.
 */
public class UiThread extends ThreadUtil {
}
