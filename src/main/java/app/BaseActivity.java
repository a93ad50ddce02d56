package app;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import app.connect.AgentCore;
import android.view.ViewGroup;
import app.connect.AppContext;
import app.connect.EventHub;
import app.connect.Host;
import app.connect.IconLoader;
import android.util.SparseArray;
import app.connect.PageStack;

/** The app's one host activity: every screen of the app is shown in it. */
public class BaseActivity extends android.app.Activity implements app.connect.BaseActivity,
    Host, Host.Services {

  /** What the app's parts share; set by the start-up. */
  AppContext appContext;

  /** The app's connection to its service agent, bound at start-up. */
  private final ServiceConnection agent = new ServiceConnection() {
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    public void onServiceDisconnected(ComponentName name) {
    }
  };

  /** Binds the service agent, handing it the app's data folder. */
  void bindAgent() {
    bindService(AgentCore.intent(this, getFilesDir() + "/", new Bundle()), agent, BIND_AUTO_CREATE);
  }

  @Override
  protected void onDestroy() {
    unbindService(agent);
    // The app events stop following the connect account, so a closed activity is not kept.
    app.connect.ConnectManager.getEvents().instanceCreated.removeListener(events);
    app.connect.ConnectManager.getEvents().instanceDestroyed.removeListener(events);
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (appContext != null) appContext.getStorage().save();
  }

  @Override
  public AppContext.Storage getStorage() {
    return appContext.getStorage();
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

  // Host: the app events, the image loader and the services by id, for the menu parts.

  private final EventHub events = new EventHub();
  private final SparseArray<Object> registry = new SparseArray<>();

  @Override
  public app.connect.BaseActivity activity() {
    return this;
  }

  @Override
  public Host.Services services() {
    return this;
  }

  @Override
  public SparseArray<Object> registry() {
    return registry;
  }

  @Override
  public EventHub events() {
    return events;
  }

  @Override
  public IconLoader getImageLoader() {
    return new IconLoader();
  }
}
