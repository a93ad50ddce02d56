package app.connect;

import android.view.ViewGroup;

/**
 * The app's one host activity under every name the connect files use for it; app.BaseActivity is
 * the class that implements it.
 */
public interface BaseActivity extends UiHost, HostActivity, AppActivity, PageHost, MessageHost,
    DialogHost, ActivityContext, Activity, Frame, AppHost {

  /**
   * The frame of the activity's content, where open pages lie over the main screen.
   */
  ViewGroup getContentFrame();
}
