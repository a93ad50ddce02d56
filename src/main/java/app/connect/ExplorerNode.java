package app.connect;

/**
 * A node of the explorer's tree: a place, or what opening a place yields.
 */
public interface ExplorerNode {
}
