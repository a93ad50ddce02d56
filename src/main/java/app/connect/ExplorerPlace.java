package app.connect;

/**
 * A place an explorer page can show. Its name is the title bar's text; the defaults describe a
 * plain browsable place with no parent or child.
 */
public interface ExplorerPlace extends ExplorerNode {

  default CharSequence getDisplayName() {
    return getTitle();
  }

  default CharSequence getTitle() {
    return null;
  }

  default CharSequence getHeader() {
    return null;
  }

  default ExplorerPlace getParent() {
    return null;
  }

  default ExplorerNode createChild() {
    return null;
  }

  default boolean isLeaf() {
    return false;
  }

  default boolean isBrowsable() {
    return true;
  }

  default boolean isExpandable() {
    return false;
  }

  default boolean isEditable() {
    return false;
  }

  default boolean isDeletable() {
    return false;
  }

  default CharSequence getProviderTitle() {
    return null;
  }

  default CharSequence getFullPath() {
    return getDisplayName();
  }
}
