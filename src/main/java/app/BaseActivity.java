package app;

import android.content.Context;
import app.connect.AppContext;

/** The app's one host activity: every screen of the app is shown in it. */
public class BaseActivity extends android.app.Activity implements app.connect.BaseActivity {

  /** What the app's parts share; set by the start-up. */
  AppContext appContext;

  @Override
  protected void onPause() {
    super.onPause();
    if (appContext != null) appContext.getStorage().save();
  }

  @Override
  public Context getContext() {
    return this;
  }
}
