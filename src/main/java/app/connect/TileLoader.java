/*
 * Background thread that loads a TileCanvas's queued tiles one at a time, each time taking the
 * queued tile nearest the canvas origin. The queue list also serves as the monitor: producers add
 * under it and call signalWaiters to wake the thread, and shutdown empties it and wakes the thread
 * so the run loop can end.
 */
package app.connect;

import java.util.ArrayList;

public class TileLoader extends Thread {
	private final ArrayList queue = new ArrayList();
	private final TileCanvas canvas;
	private volatile boolean running = true;
	private volatile boolean enabled = true;

	public TileLoader( final TileCanvas canvas ) {
		ThreadUtil.setup( this, "CanvasTileLoader" );
		this.canvas = canvas;
	}

	public void setEnabled( final boolean enabled ) {
		this.enabled = enabled;
	}

	public void shutdown() {
		synchronized ( this.queue ) {
			this.running = false;
			this.queue.clear();
			this.queue.notifyAll();
		}
	}

	public void clearQueue() {
		synchronized ( this.queue ) {
			this.queue.clear();
		}
	}

	public void signalWaiters() {
		synchronized ( this.queue ) {
			this.queue.notifyAll();
		}
	}

	public boolean isIdle() {
		synchronized ( this.queue ) {
			return this.queue.size() == 0;
		}
	}

	public void enqueue( final Tile tile ) {
		synchronized ( this.queue ) {
			// Tiles are dropped while the loader is disabled or shut down, and a tile already
			// queued is not added twice.
			if ( this.enabled && this.running && !this.queue.contains( tile ) ) {
				this.queue.add( tile );
			}
		}
	}

	@Override
	public void run() {
		while ( this.running ) {
			try {
				Tile nextTile = null;
				synchronized ( this.queue ) {
					if ( this.queue.size() == 0 ) {
						try {
							this.queue.wait();
						} catch ( InterruptedException ex ) {
						}
					}
					// Re-checked after waking, because shutdown and signalWaiters can wake the
					// thread with nothing queued.
					if ( this.queue.size() > 0 ) {
						nextTile = takeNearest( this.queue );
					}
				}
				if ( nextTile != null ) {
					loadTile( nextTile );
				}
			} catch ( Throwable th ) {
				Logger.error( this, th, "run" );
			}
		}
	}

	private Tile takeNearest( final ArrayList pending ) {
		final int n = pending.size();
		if ( n == 0 ) return null;
		if ( n == 1 ) return (Tile)pending.remove( 0 );
		int nearestIndex = 0;
		double bestDistance = Double.MAX_VALUE;
		for ( int i = 0; i < n; ++i ) {
			final Tile candidate = (Tile)pending.get( i );
			// Distance is measured to the tile's centre: an origin of (2,2) and a tile at (1,1)
			// give hypot(0.5, 0.5).
			final double distance = MathUtil.hypot( this.canvas.getOriginX() - (candidate.getX() + 0.5), this.canvas.getOriginY() - (candidate.getY() + 0.5) );
			if ( distance < bestDistance ) {
				nearestIndex = i;
				bestDistance = distance;
			}
		}
		return (Tile)pending.remove( nearestIndex );
	}

	private void loadTile( final Tile tile ) {

		final IntPoint position = new IntPoint();

		// The position is recorded under the lock and the slow load runs outside it, so drawing
		// and shifting are not blocked meanwhile.
		synchronized ( tile.getLock() ) {
			if ( tile.getState() != 0 ) return;
			tile.markLoading();
			position.x = tile.getX();
			position.y = tile.getY();
		}

		tile.notifyChanged();

		Throwable failure = null;
		try {
			tile.load();
		} catch ( Throwable th ) {
			failure = th;
			Logger.warn( this, th, "tile.load()" );
		}

		synchronized ( tile.getLock() ) {
			// The outcome is applied only if the tile still has state 1 and the recorded position;
			// a tile moved or changed during the load keeps its new state.
			if ( tile.getState() != 1
					|| position.x != tile.getX()
					|| position.y != tile.getY() ) return;
			if ( failure != null ) {
				tile.setError( failure );
			} else {
				tile.markLoaded();
			}
		}

		tile.notifyChanged();
	}
}
