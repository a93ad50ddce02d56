/*
 * Listens on the PIN dialog. Button -1 parses the entered code and starts verification in a
 * progress dialog; button -3 runs the skip task; other buttons do nothing.
 */
package app.connect;

class EmailVerifyListener extends DialogResultListener {
    private final HostActivity host;
    private final AccountSession account;
    private final String email;
    private final UiTask task;
    private final UiTask skipTask;

    EmailVerifyListener(Object o, HostActivity host, AccountSession account, String email, UiTask task, UiTask skipTask) {
        super(o);
        this.host = host;
        this.account = account;
        this.email = email;
        this.task = task;
        this.skipTask = skipTask;
    }

    @Override
    public void onDialogResult(Object alertDialog, int buttonIndex) {
        if (buttonIndex == -1) {
            String code = ((TokenDialog) alertDialog).getEditedTokenOpt();
            int pin = NumberUtil.parseInt(code, 0);
            // When parsing yields 0, which is also the default given to parseInt, the server is
            // not contacted and the dialog reopens with the not-matching message. The raw code
            // string is passed along so it can be shown again.
            if (pin != 0) {
                new ProgressDialog(this.host, Strings.connect_account_button_verify, "SrvConnectEmailAddressVerifier").start(new EmailVerifyTask(this, this.host, this.account, this.email, pin, code, this.task, this.skipTask));
            } else {
                ProgramMemberDialogs.showEmailVerify(this.host, this.account, this.email, code, Resources.getString(Strings.connect_account_verification_not_matching), this.task, this.skipTask);
            }
        } else if (buttonIndex == -3) {
            TaskRunner.run(this.skipTask);
        }
    }
}
