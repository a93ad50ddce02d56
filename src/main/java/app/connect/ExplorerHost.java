package app.connect;

import android.view.View;

/**
 * The explorer a placemark action runs in: the landmarks screen (LandmarksScreen implements it).
 */
public interface ExplorerHost extends UiHost {
  BaseActivity getActivity();

  View getListView();

  void open(Object page);

  void showOnMap();

  void collapse();

  void refresh();

  ExplorerSearch getSearch();
}
