package app.connect;

/**
 * A ProgressMonitor under the name the page loaders and menus use.
 */
public interface Progress extends ProgressMonitor {
}
