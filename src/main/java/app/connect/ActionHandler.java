/*
 * Callback used by act channels; returning true stops the remaining handlers.
 */
package app.connect;

public interface ActionHandler {
	boolean handle( final EventChannel channel, final EventArgs args );
}
