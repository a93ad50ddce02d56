/*
 * Holds a named, prioritised list of listener objects and defers changes to it while a delivery is
 * iterating. Between beginBatch and endBatch, addListener, removeListener and requestClear only
 * record their request. endBatch then applies the removals, then the additions, and finally any
 * clear. Outside a batch the same calls change the list at once. Changes to the list and to the
 * pending requests are made under a private lock, which is separate from the channel monitor that
 * EventBus holds during delivery.
 */
package app.connect;

import java.util.ArrayList;

public class EventChannel {
	private final PriorityList listeners;
	private final String name;
	private final boolean sticky;
	private final Object lock = new Object();
	/**
	 * Volatile, and also written under the lock; it is true only between beginBatch and endBatch.
	 */
	private volatile boolean batching = false;
	private ArrayList pendingRemovals = null;
	private ArrayList pendingAdds = null;
	private boolean clearPending = false;

	public EventChannel( final String channelName ) {
		this.listeners = new PriorityList();
		this.name = channelName;
		this.sticky = false;
	}

	public EventChannel( final String channelName, final boolean deliverAny ) {
		this.listeners = new PriorityList();
		this.name = channelName;
		this.sticky = deliverAny;
	}

	public String getName() {
		return this.name;
	}

	public int size() {
		return this.listeners.size();
	}

	public boolean isSticky() {
		return this.sticky;
	}

	public Iterable getListeners() {
		return this.listeners;
	}

	/**
	 * Drops any requests left pending from before, so each batch starts with no pending lists.
	 */
	public void beginBatch() {
		synchronized ( this.lock ) {
			this.batching = true;
			this.pendingRemovals = null;
			this.pendingAdds = null;
			this.clearPending = false;
		}
	}

	public void endBatch() {
		synchronized ( this.lock ) {
			this.batching = false;
			if ( this.pendingRemovals != null ) {
				Logger.debug( this, this.pendingRemovals.size() + " event clients waiting for removal from '" + this.name + "' (" + (this.listeners.size() - this.pendingRemovals.size()) + " will remain)" );
				for ( final Object client : this.pendingRemovals ) {
					this.listeners.remove( client );
				}
				this.pendingRemovals.clear();
				this.pendingRemovals = null;
			}
			if ( this.pendingAdds != null ) {
				Logger.debug( this, this.pendingAdds.size() + " event clients waiting for addition to '" + this.name + "' (" + (this.listeners.size() + this.pendingAdds.size()) + " will exist)" );
				for ( final PriorityEntry entry : (ArrayList<PriorityEntry>)this.pendingAdds ) {
					this.listeners.insert( entry );
				}
				this.pendingAdds.clear();
				this.pendingAdds = null;
			}
			// The clear runs last, so it also removes listeners that were added during the batch.
			if ( this.clearPending ) {
				this.listeners.clear();
				this.clearPending = false;
			}
		}
	}

	public void requestClear() {
		synchronized ( this.lock ) {
			if ( this.batching ) {
				this.clearPending = true;
			} else {
				this.listeners.clear();
			}
		}
	}

	/**
	 * Default priority is 50.
	 */
	public void addListener( final Object client ) {
		addListener( client, 50 );
	}

	public void addListener( final Object client, final int priority ) {
		synchronized ( this.lock ) {
			if ( this.batching ) {
				if ( this.pendingAdds == null ) {
					this.pendingAdds = new ArrayList();
				}
				this.pendingAdds.add( new PriorityEntry( client, priority ) );
			} else {
				this.listeners.insert( new PriorityEntry( client, priority ) );
			}
		}
	}

	public boolean removeListener( final Object client ) {
		synchronized ( this.lock ) {
			if ( this.batching ) {
				if ( this.pendingRemovals == null ) {
					this.pendingRemovals = new ArrayList();
				}
				// While batching, this returns true even if the client is not registered; the
				// removal happens in endBatch.
				this.pendingRemovals.add( client );
				return true;
			}
			return this.listeners.remove( client );
		}
	}
}
