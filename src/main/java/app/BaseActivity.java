package app;

import android.content.Context;
import android.view.ViewGroup;
import app.connect.AppContext;
import app.connect.PageStack;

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

  /** The pages open over the main screen. */
  private final PageStack pages = new PageStack(this);

  @Override
  public app.connect.BaseActivity getCurrentActivity() {
    return this;
  }

  @Override
  public PageStack getPageStack() {
    return pages;
  }

  @Override
  public ViewGroup getContentFrame() {
    return findViewById(android.R.id.content);
  }

  /** Back goes back in the open pages first. */
  @Override
  public void onBackPressed() {
    if (!pages.pop()) super.onBackPressed();
  }
}
