/*
 * Runs start-up in its constructor: settings, shared context and connection first, then maps, the
 * sync service and agent binding, the main screen, and last any file a view intent names.
 */
package app;

import android.content.Intent;
import app.connect.ActivationPanel;
import app.connect.AppConfig;
import app.connect.AppContext;
import app.connect.ConnectManager;
import app.connect.LandmarksSyncService;
import app.connect.LdksSession;
import app.connect.MapsModule;

/** The app's start-up: prepares what the parts share, then shows the main screen in the activity. */
public class ActivationManager {

  public ActivationManager(BaseActivity activity, ActivationPanel panel) {
    // Must come first: panel.createEndpoint() below reads AppConfig.settings, which this call
    // sets.
    AppConfig.init(activity.getApplicationContext());
    activity.appContext = AppContext.init(activity);
    ConnectManager.init(activity.appContext, panel.createEndpoint());
    // A restored account's online folders start syncing at once.
    if (ConnectManager.getInstance() != null) LdksSession.getCurrent();
    if (MapsModule.get(activity.appContext) == null) {
      MapsModule maps = new MapsModule(activity.appContext);
      activity.appContext.getModules().register(MapsModule.ID, maps);
      maps.start();
    }
    activity.registry().put(74, new LandmarksSyncService());
    activity.bindAgent();
    activity.setContentView(panel.createView(activity));
    Intent intent = activity.getIntent();
    // Only a view intent that carries a URI opens a file; a plain launch just shows the main
    // screen.
    if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
      MapsModule.openFile(activity.appContext, activity, intent.getData());
    }
  }
}
