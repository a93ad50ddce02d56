/*
 * Callback for fire and query deliveries; it may set a result or consume the event.
 */
package app.connect;

import java.io.IOException;

public interface EventHandler {
	void onEvent( final EventChannel channel, final EventArgs args ) throws IOException;
}
