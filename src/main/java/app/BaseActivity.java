package app;

import android.content.Context;

/** The app's one host activity: every screen of the app is shown in it. */
public class BaseActivity extends android.app.Activity implements app.connect.BaseActivity {

  @Override
  public Context getContext() {
    return this;
  }
}
