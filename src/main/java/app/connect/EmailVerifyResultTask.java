/*
 * UI task that shows the result of an e-mail verification request. Success gives a toast and then
 * runs the done task; any failure reopens the PIN dialog with an explanation so the user can
 * retry.
 */
package app.connect;

class EmailVerifyResultTask extends UiTask {
    private final ApiResponse response;
    private final ProgressDialog progress;
    private final UiTask task;
    private final HostActivity host;
    private final AccountSession account;
    private final String email;
    private final String code;
    private final UiTask skipTask;

    EmailVerifyResultTask(Object owner, ApiResponse response, ProgressDialog progress, UiTask task, HostActivity host, AccountSession account, String email, String code, UiTask skipTask) {
        super(owner);
        this.response = response;
        this.progress = progress;
        this.task = task;
        this.host = host;
        this.account = account;
        this.email = email;
        this.code = code;
        this.skipTask = skipTask;
    }

    @Override
    protected void _doRun_UIT() {
        if (this.response.isSuccess()) {
            // The toast uses the progress dialog's host, not the stored host field.
            Toasts.showInfo(this.progress.getHost(), Strings.connect_account_button_verify);
            TaskRunner.run(this.task);
        } else if (this.response.getErrorCode() == -50) {
            ProgramMemberDialogs.showEmailVerify(this.host, this.account, this.email, this.code, Resources.getString(Strings.connect_account_verification_not_matching), this.task, this.skipTask);
        } else {
            ProgramMemberDialogs.showEmailVerify(this.host, this.account, this.email, this.code, ResultMessages.errorMessage(this.response), this.task, this.skipTask);
        }
    }
}
