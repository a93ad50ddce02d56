package app.connect;

import android.content.Context;

/** Something that hosts UI: gives the Context that views and dialogs are made in. */
public interface UiHost {
  Context getContext();

  /** The Context that dialogs and menus are made in. */
  default Context getUiContext() {
    return getContext();
  }
}
