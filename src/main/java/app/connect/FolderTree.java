package app.connect;

/** The landmark folder tree's selection: the node last selected, which the list shows marked. */
public class FolderTree {

  private PlacemarkNode selected;

  public void select(PlacemarkNode node) {
    selected = node;
  }

  public PlacemarkNode getSelected() {
    return selected;
  }
}
