package app.connect;

/** Finds the maps a file holds, for the import scanners. */
public interface MapScanner {
}
