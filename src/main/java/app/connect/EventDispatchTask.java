/*
 * Background task that runs EventBus.dispatch later, with the channel and arguments captured when
 * post was called.
 */
package app.connect;

class EventDispatchTask extends BackgroundTask {
	private final EventChannel source;
	private final EventArgs args;

	EventDispatchTask( final Object owner, final EventChannel source, final EventArgs args ) {
		super( owner );
		this.source = source;
		this.args = args;
	}

	@Override
	public void execute() {
		EventBus.dispatch( this.source, this.args );
	}
}
