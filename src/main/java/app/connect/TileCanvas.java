/*
 * Manages a cols-by-rows grid of tiles that scrolls over an integer tile space and draws it
 * centred in a viewport. Array slot (0,0) holds the top-left tile, whose X/Y give the grid's
 * position; a fractional offset covers scrolling by less than a tile. Scrolling by whole tiles
 * swaps tiles between slots and recycles the ones that fall off one edge for the new edge, queuing
 * them on the background TileLoader. Moves, draws, resets and invalidations take each tile's own
 * lock, the same lock TileLoader uses.
 */
package app.connect;

public class TileCanvas {
	/**
	 * The grid centre in tile space minus the sub-tile offset; TileLoader reads it to pick which
	 * queued tile to load next.
	 */
	private final DoublePoint origin = new DoublePoint();
	private final IntPoint gridSize = new IntPoint( 0, 0 );
	/**
	 * Sub-tile scroll remainder, kept between -0.5 and 0.5 by scrollBy.
	 */
	private final DoublePoint offset = new DoublePoint();
	private Tile[][] tiles = null;
	private final TileLoader loader;
	private final TileFactory factory;

	public TileCanvas( final TileFactory factory ) {
		this.factory = factory;
		this.loader = new TileLoader( this );
		this.loader.start();
	}

	public static int roundToTile( final double value ) {
		return (int)MathUtil.roundTolerant( value, 0.001 );
	}

	public static int floorToTile( final double value ) {
		final int rounded = (int)MathUtil.roundTolerant( value, 0.001 );
		return Math.abs( value - rounded ) <= 0.001? rounded - 1 : rounded;
	}

	public double getOriginX() {
		return this.origin.x;
	}

	public double getOriginY() {
		return this.origin.y;
	}

	public IntPoint getGridSize() {
		return this.gridSize;
	}

	public boolean isInitialized() {
		return this.tiles != null;
	}

	public void setLoadingEnabled( final boolean enabled ) {
		this.loader.setEnabled( enabled );
	}

	public boolean isLoadIdle() {
		return this.loader.isIdle();
	}

	/**
	 * origin plus offset is the grid's centre in tile space, so this tests whether the point lies
	 * within half the grid's width and height of that centre.
	 */
	public boolean containsPoint( final double x, final double y ) {
		if ( this.tiles == null ) throw new AppException( "Canvas not initialized" );
		return Math.abs( x - (this.origin.x + this.offset.x) ) <= this.gridSize.x / 2.0
			&& Math.abs( y - (this.origin.y + this.offset.y) ) <= this.gridSize.y / 2.0;
	}

	/**
	 * Passing the current size takes setSize's reset branch: tiles are kept but moved back to
	 * their slot indexes, and the scroll is zeroed.
	 */
	public void relayout() {
		setSize( this.gridSize.x, this.gridSize.y );
	}

	public void dispose() {
		Logger.trace( this );
		// The loader stops and drops its queue first, so it picks no tile that is being destroyed.
		this.loader.shutdown();
		clearGrid();
	}

	/**
	 * Emptying the queue first keeps the loader from picking tiles that are about to be moved or
	 * destroyed.
	 */
	public void setSize( final int cols, final int rows ) {
		this.loader.clearQueue();
		if ( cols == this.gridSize.x && rows == this.gridSize.y ) {
			resetAll();
		} else {
			// clearGrid must run before the new size is stored, because it walks the array using
			// the old gridSize.
			clearGrid();
			this.gridSize.x = cols;
			this.gridSize.y = rows;
			rebuildGrid();
		}
		updateOrigin();
	}

	public void panTo( final double x, final double y ) {
		if ( this.tiles == null ) throw new AppException( "Canvas not initialized" );
		scrollBy( this.origin.x - x, this.origin.y - y );
	}

	public void panBy( final double dx, final double dy ) {
		if ( this.tiles == null ) throw new AppException( "Canvas not initialized" );
		scrollBy( dx, dy );
	}

	public void loadAll() {
		if ( this.tiles == null ) throw new AppException( "Canvas not initialized" );
		for ( int x = 0; x < this.gridSize.x; ++x ) {
			for ( int y = 0; y < this.gridSize.y; ++y ) {
				requeueTile( tileAt( x, y ) );
			}
		}
		// enqueue does not wake the loader, so callers signal once after queuing a batch.
		this.loader.signalWaiters();
	}

	public void loadArea( final int l, final int t, final int r, final int b ) {
		if ( this.tiles == null ) throw new AppException( "Canvas not initialized" );
		// A single-cell area is looked up by tile position and ignored if it is off the grid. A
		// larger area is clipped to the grid's tile range and then converted to slot indexes; with
		// the top-left tile at (10,20) and l..r = 8..11, slots 0 and 1 are visited.
		if ( l == r && t == b ) {
			requeueTile( tileAtPosition( l, t ) );
		} else {
			final Tile topLeft = tileAt( 0, 0 );
			final Tile bottomRight = tileAt( this.gridSize.x - 1, this.gridSize.y - 1 );
			int startX = Math.max( l, topLeft.getX() );
			int startY = Math.max( t, topLeft.getY() );
			final int endX = Math.min( r, bottomRight.getX() );
			final int endY = Math.min( b, bottomRight.getY() );
			while ( startX <= endX ) {
				for ( int y = startY; y <= endY; ++y ) {
					requeueTile( tileAt( startX - topLeft.getX(), y - topLeft.getY() ) );
				}
				++startX;
			}
		}
		this.loader.signalWaiters();
	}

	/**
	 * Invalidates under the tile lock so the change cannot interleave with a draw or with the
	 * loader's state checks.
	 */
	private void requeueTile( final Tile tile ) {
		if ( tile != null ) {
			synchronized ( tile.getLock() ) {
				tile.invalidate();
			}
			this.loader.enqueue( tile );
		}
	}

	public Tile[][] getTiles() {
		return this.tiles;
	}

	public Tile getTile( final int gx, final int gy ) {
		return this.tiles != null ? tileAtPosition( gx, gy ) : null;
	}

	public int computeTileOffset( final int pivot, final int dimension, final int tileSpan ) {
		return (int)Math.round( dimension / 2.0 - this.gridSize.y * tileSpan / 2.0 + 0.5 * tileSpan ) + pivot;
	}

	public void drawTiles( final Object context, final Viewport screenSize, final int tileWidth, final int tileHeight ) {
		if ( this.tiles == null ) return;
		// The grid is centred in the viewport and then shifted by the fractional offset in pixels:
		// 4 tiles of 100 px, centre 400 and offset 0.25 give a left edge of 225.
		final float gridLeft = (float)(this.offset.x * tileWidth) + (screenSize.centerX() - this.gridSize.x * tileWidth * 0.5f);
		final float gridTop = screenSize.centerY() - this.gridSize.y * tileHeight * 0.5f + (float)(this.offset.y * tileHeight);
		final TileRect region = new TileRect( 0.0f, screenSize.top + gridTop, 0.0f, screenSize.top + gridTop + tileHeight );
		for ( int row = 0; row < this.gridSize.y; ++row ) {
			region.left = screenSize.left + gridLeft;
			for ( int col = 0; col < this.gridSize.x; ++col ) {
				region.right = region.left + tileWidth;
				drawTile( context, tileAt( col, row ), region );
				region.left = region.right;
			}
			region.top = region.bottom;
			region.bottom = region.top + tileHeight;
		}
	}

	private void drawTile( final Object context, final Tile tile, final TileRect region ) {
		if ( tile == null ) return;
		try {
			synchronized ( tile.getLock() ) {
				tile.draw( context, region );
			}
		} catch ( Throwable th ) {
			Logger.warn( this, th, "_doDrawTile" );
		}
	}

	private void updateOrigin() {
		final Tile tile = tileAt( 0, 0 );
		this.origin.x = tile.getX() + (this.gridSize.x / 2.0 - this.offset.x);
		this.origin.y = tile.getY() + (this.gridSize.y / 2.0 - this.offset.y);
	}

	/**
	 * Whole tiles are split off the accumulated offset by rounding: an offset of 0.3 plus dx 0.4
	 * gives 0.7, which shifts one tile and leaves -0.3.
	 */
	private void scrollBy( final double dx, final double dy ) {
		this.offset.x += dx;
		this.offset.y += dy;

		final int tileDX = (int)Math.round( this.offset.x );
		final int tileDY = (int)Math.round( this.offset.y );

		this.offset.x -= tileDX;
		this.offset.y -= tileDY;

		if ( tileDX != 0 || tileDY != 0 ) {
			shiftTiles( tileDX, tileDY );
		}

		updateOrigin();
	}

	/**
	 * Walks starting from the edge that tiles move towards, so each slot is filled before its
	 * source slot is visited. A tile that reaches a slot whose source is off the grid is moved by
	 * (-dx,-dy) and queued for loading. With 3 columns and dx = 1, [A0,B1,C2] becomes [C-1,A0,B1],
	 * and only C is reloaded.
	 */
	private void shiftTiles( final int dx, final int dy ) {
		int i1, i2, di, j1, j2, dj;
		if ( dx > 0 ) {
			i1 = this.gridSize.x - 1;
			i2 = -1;
			di = -1;
		} else {
			i1 = 0;
			i2 = this.gridSize.x;
			di = 1;
		}
		if ( dy > 0 ) {
			j2 = -1;
			j1 = this.gridSize.y - 1;
			dj = -1;
		} else {
			j2 = this.gridSize.y;
			j1 = 0;
			dj = 1;
		}
		for ( int x = i1; x != i2; x += di ) {
			for ( int y = j1; y != j2; y += dj ) {
				final Tile currentTile = tileAt( x, y );
				synchronized ( currentTile.getLock() ) {
					final Tile neighborTile = safeTileAt( x - dx, y - dy );
					if ( neighborTile != null ) {
						setTile( x, y, neighborTile );
						setTile( x - dx, y - dy, currentTile );
						// The carried tile takes the neighbour's coordinates and skips queuing; it
						// is visited again at its new slot.
						currentTile.setPosition( neighborTile.getX(), neighborTile.getY() );
						continue;
					} else {
						currentTile.moveTo( currentTile.getX() - dx, currentTile.getY() - dy );
					}
				}
				this.loader.enqueue( currentTile );
			}
		}
		this.loader.signalWaiters();
	}

	private Tile tileAt( final int x, final int y ) {
		final Tile[] column = this.tiles[x];
		return column[y];
	}

	private void setTile( final int x, final int y, final Tile tile ) {
		final Tile[] column = this.tiles[x];
		column[y] = tile;
	}

	private Tile safeTileAt( final int x, final int y ) {
		return x < 0 || x >= this.gridSize.x || y < 0 || y >= this.gridSize.y ? null : tileAt( x, y );
	}

	private Tile tileAtPosition( final int gx, final int gy ) {
		final Tile topLeft = tileAt( 0, 0 );
		return safeTileAt( gx - topLeft.getX(), gy - topLeft.getY() );
	}

	private void rebuildGrid() {
		this.tiles = new Tile[this.gridSize.x][];
		for ( int x = 0; x < this.gridSize.x; ++x ) {
			this.tiles[x] = new Tile[this.gridSize.y];
			for ( int y = 0; y < this.gridSize.y; ++y ) {
				this.tiles[x][y] = createTile( x, y );
			}
		}
	}

	private Tile createTile( final int x, final int y ) {
		final Tile newTile = this.factory.createTile();
		newTile.moveTo( x, y );
		return newTile;
	}

	/**
	 * Keeps the existing tiles and moves each back to its slot index, so a setSize with the same
	 * size avoids recreating them.
	 */
	private void resetAll() {
		if ( this.tiles != null ) {
			for ( int x = 0; x < this.gridSize.x; ++x ) {
				for ( int y = 0; y < this.gridSize.y; ++y ) {
					resetTile( tileAt( x, y ), x, y );
				}
			}
		}
		this.offset.x = 0.0;
		this.offset.y = 0.0;
		this.origin.x = 0.0;
		this.origin.y = 0.0;
	}

	private void resetTile( final Tile tile, final int x, final int y ) {
		if ( tile != null ) {
			try {
				synchronized ( tile.getLock() ) {
					tile.moveTo( x, y );
				}
			} catch ( Throwable th ) {
				Logger.warn( this, th, "_doResetTile_AT_MW" );
			}
		}
	}

	private void clearGrid() {
		if ( this.tiles != null ) {
			for ( int x = 0; x < this.gridSize.x; ++x ) {
				for ( int y = 0; y < this.gridSize.y; ++y ) {
					this.tiles[x][y] = destroyTile( this.tiles[x][y] );
				}
			}
			this.tiles = null;
		}
		this.gridSize.x = 0;
		this.gridSize.y = 0;
		this.offset.x = 0.0;
		this.offset.y = 0.0;
		this.origin.x = 0.0;
		this.origin.y = 0.0;
	}

	private Tile destroyTile( final Tile tile ) {
		if ( tile != null ) {
			try {
				synchronized ( tile.getLock() ) {
					tile.destroy();
				}
			} catch ( Throwable th ) {
				Logger.warn( this, th, "_doDestroyTileOpt_AT_MW" );
			}
		}
		return null;
	}
}
