package app.connect;

/**
 * A BackgroundTask under the name the member dialogs use for their done and skip tasks.
 */
public abstract class UiTask extends BackgroundTask {

  protected UiTask(Object owner) {
    super(owner);
  }
}
