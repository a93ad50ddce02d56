package app.connect;

import java.util.Map;

/** The browse location the user picked, kept in the selection store; the viewport by default. */
public class ViewSelection {

  private final Map<String, Object> store;
  private final PlacemarkActions actions;

  public ViewSelection(Map<String, Object> store, PlacemarkActions actions) {
    this.store = store;
    this.actions = actions;
  }

  public BrowseLocation getView() {
    Object view = store.get("view");
    return view != null ? (BrowseLocation) view : actions.getViewport();
  }

  public void setView(BrowseLocation view) {
    store.put("view", view);
  }
}
