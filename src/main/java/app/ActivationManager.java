package app;

import app.connect.ActivationPanel;
import app.connect.AppConfig;
import app.connect.AppContext;

/** The app's start-up: prepares what the parts share, then shows the main screen in the activity. */
public class ActivationManager {

  public ActivationManager(BaseActivity activity, ActivationPanel panel) {
    AppConfig.init(activity.getApplicationContext());
    activity.appContext = AppContext.init(activity);
    activity.setContentView(panel.createView(activity));
  }
}
