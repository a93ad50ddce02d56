package app.connect;

import android.util.SparseArray;

/**
 * The app's host as its menu parts see it: the host activity, its services (the app events and
 * the image loader) and its registry of services by id. app.BaseActivity implements it.
 */
public interface Host extends Screen, AppController {

  BaseActivity activity();

  Services services();

  /** The app's services by id; an id that nothing registered gives null. */
  SparseArray<Object> registry();

  /** What the host shares with its parts. */
  interface Services {
    EventHub events();

    IconLoader getImageLoader();
  }
}
