/*
 * Default handling for a program-members load. Success does nothing; a failed result or an
 * exception shows a toast with the managed-accounts title string formatted around an error text.
 * Unlike FriendsLoadCallback, it does not pause the connection.
 */
package app.connect;

public class ProgramMembersLoadCallback {
    protected final HostActivity activity;

    public ProgramMembersLoadCallback(HostActivity activity, ConnectController session) {
        this.activity = activity;
    }

    public void onEmpty() {
    }

    public void onResult(ProgramMembersResult result) {
        Toasts.showMessage(this.activity, Resources.getString(Strings.connect_account_programs_managed_accounts_title, (CharSequence) ResultMessages.errorMessage(result)));
    }

    public void onError(Throwable t) {
        // Errors are sorted into no network, another network error, or anything else, which uses
        // the exception's logged message.
        if (ErrorUtil.isNoNetwork(t)) {
            Toasts.showMessage(this.activity, Resources.getString(Strings.connect_account_programs_managed_accounts_title, (CharSequence) Resources.getText(Strings.core_toolkit_error_no_network)));
        } else if (ErrorUtil.isNetwork(t)) {
            Toasts.showMessage(this.activity, Resources.getString(Strings.connect_account_programs_managed_accounts_title, (CharSequence) Resources.getText(Strings.core_toolkit_error_network)));
        } else {
            Toasts.showMessage(this.activity, Resources.getString(Strings.connect_account_programs_managed_accounts_title, (CharSequence) Logger.getMessage(t)));
        }
    }
}
