/*
 * Supplies new tiles when TileCanvas builds its grid.
 */
package app.connect;

public interface TileFactory {
	Tile createTile();
}
