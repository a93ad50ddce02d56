package app.connect;

/**
 * Starts the email check with a PIN under the name the verify link uses; the dialogs are
 * ProgramMemberDialogs'.
 */
public class EmailVerifier {

  public static void start(PageHost host, AccountSession session, String email,
      BackgroundTask doneTask, BackgroundTask skipTask) {
    ProgramMemberDialogs.showEmailDialog((HostActivity) host, session, email, asUiTask(doneTask),
        asUiTask(skipTask));
  }

  /** The task itself when it is a UiTask; null stays null, so no skip button is offered. */
  private static UiTask asUiTask(final BackgroundTask task) {
    if (task == null || task instanceof UiTask) {
      return (UiTask) task;
    }
    return new UiTask(task) {
      @Override
      protected void _doRun_UIT() {
        task.run();
      }
    };
  }
}
