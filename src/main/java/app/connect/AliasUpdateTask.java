/*
 * Runs inside a progress dialog to send a new alias for the account through
 * ProfileRequests.setAlias. Success shows a toast; a failed response shows an error dialog with
 * the server's message. Exceptions also end in an error dialog.
 */
package app.connect;

class AliasUpdateTask implements ProgressTask {
    private final AccountSession account;
    private final String alias;
    private final HostActivity host;

    AliasUpdateTask(AccountSession account, String alias, HostActivity host) {
        this.account = account;
        this.alias = alias;
        this.host = host;
    }

    @Override
    public void run(ProgressDialog task) {
        try {
            ApiResponse result = ProfileRequests.setAlias(this.account, this.alias);
            // If the progress dialog was cancelled while the request ran, nothing is shown.
            if (!task.isCancelled()) {
                if (result.isSuccess()) {
                    Toasts.showInfo(this.host, Strings.core_button_rename);
                } else {
                    Dialogs.showError(this.host, Resources.getString(Strings.core_button_rename), ResultMessages.errorMessage(result));
                }
            }
        } catch (Throwable t) {
            // Checks are made in order: no network, then other network errors, then anything else.
            // The last case shows a details dialog with the logged message of t.
            if (!task.isCancelled()) {
                if (ErrorUtil.isNoNetwork(t)) {
                    Dialogs.showError(this.host, Resources.getString(Strings.core_button_rename), Resources.getText(Strings.core_toolkit_error_no_network));
                } else if (ErrorUtil.isNetwork(t)) {
                    Dialogs.showError(this.host, Resources.getString(Strings.core_button_rename), Resources.getText(Strings.core_toolkit_error_no_network));
                } else {
                    Dialogs.showErrorDetails((MessageHost) this.host, (CharSequence) Resources.getString(Strings.core_button_rename), (CharSequence) Resources.getString(Strings.core_toolkit_error_occured_s), (CharSequence) Logger.getMessage(t));
                }
            }
        }
    }
}
