package app;

import app.connect.ActivationPanel;

/** The app's start-up: prepares what the parts share, then shows the main screen in the activity. */
public class ActivationManager {

  public ActivationManager(BaseActivity activity, ActivationPanel panel) {
    activity.setContentView(panel.createView(activity));
  }
}
