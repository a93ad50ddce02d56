package app.connect;

/** The host activity under the name the maps files use; app.BaseActivity implements it. */
public interface AppHost extends UiHost {
  Object getStorage();
}
