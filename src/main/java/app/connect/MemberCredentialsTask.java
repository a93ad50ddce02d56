/*
 * Progress job that asks the server to create login credentials for one program member and shows
 * them. On success, the member's name as username and the returned password go into a dialog
 * offering OK and Share. A missing password, a server error or an exception shows an error dialog
 * instead. Nothing is shown once the progress dialog is cancelled.
 */
package app.connect;

class MemberCredentialsTask implements ProgressTask {
    final ProgramMembersManager manager;
    private final ProfileEntry entry;
    private final HostActivity host;

    MemberCredentialsTask(ProgramMembersManager manager, ProfileEntry entry, HostActivity host) {
        this.manager = manager;
        this.entry = entry;
        this.host = host;
    }

    @Override
    public void run(ProgressDialog task) {
        try {
            ApiResponse result = ClanRequests.createCredentials(this.manager.account, this.entry);
            if (!task.isCancelled()) {
                if (result.isSuccess()) {
                    // The password is read from response parameter "c". A successful response
                    // without it is handled as a generic error below.
                    String password = result.getParam("c");
                    if (password != null) {
                        // The message is built with br and u tags. The dialog gets it through
                        // TextUtil.escape, while the share handler gets the unescaped text and
                        // strips those tags itself.
                        String msg = Resources.getString(Strings.connect_account_programs_create_credentials_desc_s) + "<br />\n<br />\n" + "<u>" + Resources.getString(Strings.atk_metadata_username) + "</u>: " + this.entry.getName() + "<br />\n" + "<u>" + Resources.getString(Strings.atk_metadata_password) + "</u>: " + password;
                        Dialogs.showChoices(this.host, Resources.getString(Strings.connect_account_programs_create_credentials), TextUtil.escape(msg), Strings.core_button_ok, 0, Strings.core_button_share, new CredentialsShareHandler(this, this, this.host, msg));
                        return;
                    }
                    Dialogs.showError(this.host, Resources.getString(Strings.connect_account_programs_create_credentials), Resources.getText(Strings.core_toolkit_error_occured_s));
                    return;
                }
                Dialogs.showError(this.host, Resources.getString(Strings.connect_account_programs_create_credentials), ResultMessages.errorMessage(result));
            }
        } catch (Throwable t) {
            if (!task.isCancelled()) {
                // Same order as the other tasks: no network, another network error, then a details
                // dialog with the logged message.
                if (ErrorUtil.isNoNetwork(t)) {
                    Dialogs.showError(this.host, Resources.getString(Strings.connect_account_programs_create_credentials), Resources.getText(Strings.core_toolkit_error_no_network));
                } else if (ErrorUtil.isNetwork(t)) {
                    Dialogs.showError(this.host, Resources.getString(Strings.connect_account_programs_create_credentials), Resources.getText(Strings.core_toolkit_error_network));
                } else {
                    Dialogs.showErrorDetails((MessageHost) this.host, (CharSequence) Resources.getString(Strings.connect_account_programs_create_credentials), (CharSequence) Resources.getString(Strings.core_toolkit_error_occured_s), (CharSequence) Logger.getMessage(t));
                }
            }
        }
    }
}
