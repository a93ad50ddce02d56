/*
 * Progress job that calls ProgramMemberDialogs.verifyCode with the parsed pin. It keeps the raw
 * code and both follow-up tasks so the resulting task can reopen the dialog with the same input.
 */
package app.connect;

class EmailVerifyTask implements ProgressTask {
    final EmailVerifyListener emailDialog;
    private final HostActivity host;
    private final AccountSession account;
    private final String email;
    private final int pin;
    private final String code;
    private final UiTask task;
    private final UiTask skipTask;

    EmailVerifyTask(EmailVerifyListener emailDialog, HostActivity host, AccountSession account, String email, int pin, String code, UiTask task, UiTask skipTask) {
        this.emailDialog = emailDialog;
        this.host = host;
        this.account = account;
        this.email = email;
        this.pin = pin;
        this.code = code;
        this.task = task;
        this.skipTask = skipTask;
    }

    @Override
    public void run(ProgressDialog task) {
        ProgramMemberDialogs.verifyCode(this.host, task, this.account, this.email, this.pin, this.code, this.task, this.skipTask);
    }
}
