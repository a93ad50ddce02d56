/*
 * Static helpers for two account dialogs. The alias flow shows a text dialog prefilled from the
 * user; its listener calls updateAlias, which runs AliasUpdateTask in a progress dialog. The
 * e-mail flow shows a PinDialog whose listener starts EmailVerifyTask, which calls verifyCode.
 * verifyCode sets a result or error task as the progress dialog's done task, and both can call
 * showEmailVerify again, looping until success or skip.
 */
package app.connect;

public class ProgramMemberDialogs {
    public static void showAliasDialog(HostActivity host, AccountSession account, UiTask doneTask) {
        TextInputDialog aliasDialog = new TextInputDialog(host.getContext(), Strings.core_button_rename, new AliasClickListener(host, account, doneTask));
        aliasDialog.setText(account.getUser().getStringOr(null));
        aliasDialog.show();
    }

    static void updateAlias(HostActivity host, AccountSession account, String alias, UiTask doneTask) {
        new ProgressDialog(host, Resources.getText(Strings.core_button_rename), "SrvConnectUserAliasUpdater").setDoneTask(doneTask).start(new AliasUpdateTask(account, alias, host));
    }

    public static void showEmailDialog(HostActivity host, AccountSession account, String emailAddress, UiTask doneTask, UiTask skipTask) {
        // The first display has no body text or message; retries pass the previous code and an
        // error message.
        showEmailVerify(host, account, emailAddress, null, null, doneTask, skipTask);
    }

    static void showEmailVerify(HostActivity host, AccountSession account, String emailAddress, String bodyOpt, String messageOpt, UiTask doneTask, UiTask skipTask) {
        // PinDialog is told, as a flag, whether a skip task exists.
        new PinDialog(host.getContext(), new EmailVerifyListener(ProgramMemberDialogs.class, host, account, emailAddress, doneTask, skipTask), skipTask != null, emailAddress, bodyOpt, messageOpt).show();
    }

    static void verifyCode(HostActivity host, ProgressDialog task, AccountSession account, String emailAddress, int pin, String code, UiTask doneTask, UiTask skipTask) {
        try {
            ApiResponse result = ProfileRequests.verifyEmail(account, pin);
            // The outcome is passed on as the progress dialog's done task instead of being handled
            // here, and any exception becomes an error task in the same way.
            task.setDoneTask(new EmailVerifyResultTask(ProgramMemberDialogs.class, result, task, doneTask, host, account, emailAddress, code, skipTask));
        } catch (Throwable t) {
            task.setDoneTask(new EmailVerifyErrorTask(ProgramMemberDialogs.class, t, host, account, emailAddress, code, doneTask, skipTask));
        }
    }
}
