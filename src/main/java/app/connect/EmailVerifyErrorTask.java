/*
 * UI task that runs after the e-mail verification request threw. It reopens the PIN dialog for the
 * same address and entered code, with a message explaining the failure, so the user can try again
 * or skip.
 */
package app.connect;

class EmailVerifyErrorTask extends UiTask {
    private final Throwable error;
    private final HostActivity host;
    private final AccountSession account;
    private final String email;
    private final String code;
    private final UiTask task;
    private final UiTask skipTask;

    EmailVerifyErrorTask(Object owner, Throwable error, HostActivity host, AccountSession account, String email, String code, UiTask task, UiTask skipTask) {
        super(owner);
        this.error = error;
        this.host = host;
        this.account = account;
        this.email = email;
        this.code = code;
        this.task = task;
        this.skipTask = skipTask;
    }

    @Override
    protected void _doRun_UIT() {
        // The message depends on the error kind: no network, another network error, or else the
        // exception's logged message. The done and skip tasks pass through unchanged.
        if (ErrorUtil.isNoNetwork(this.error)) {
            ProgramMemberDialogs.showEmailVerify(this.host, this.account, this.email, this.code, Resources.getText(Strings.core_toolkit_error_no_network), this.task, this.skipTask);
        } else if (ErrorUtil.isNetwork(this.error)) {
            ProgramMemberDialogs.showEmailVerify(this.host, this.account, this.email, this.code, Resources.getText(Strings.core_toolkit_error_network), this.task, this.skipTask);
        } else {
            ProgramMemberDialogs.showEmailVerify(this.host, this.account, this.email, this.code, Logger.getMessage(this.error), this.task, this.skipTask);
        }
    }
}
