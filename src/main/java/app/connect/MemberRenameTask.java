/*
 * Progress job that renames one program member through ClanRequests.renameMember with the
 * manager's account, then shows a toast or the server's error message. Like the log-off task, it
 * marks the stored members outdated after any completed request whose dialog was not cancelled.
 */
package app.connect;

class MemberRenameTask implements ProgressTask {
    final ProgramMembersManager manager;
    private final ProfileEntry entry;
    private final String newName;
    private final HostActivity host;

    MemberRenameTask(ProgramMembersManager manager, ProfileEntry entry, String newName, HostActivity host) {
        this.manager = manager;
        this.entry = entry;
        this.newName = newName;
        this.host = host;
    }

    @Override
    public void run(ProgressDialog task) {
        try {
            ApiResponse result = ClanRequests.renameMember(this.manager.account, this.entry, this.newName);
            if (!task.isCancelled()) {
                if (result.isSuccess()) {
                    Toasts.showInfo(this.host, Strings.core_button_rename);
                } else {
                    Dialogs.showError(this.host, Resources.getString(Strings.core_button_rename), ResultMessages.errorMessage(result));
                }
                // Runs on failure as well as on success, so the next read reports the stored list
                // as not current.
                this.manager.account.getStore().markProgramMembersOutdated();
            }
        } catch (Throwable t) {
            if (!task.isCancelled()) {
                // Exceptions are sorted into no network, another network error, or a details
                // dialog with the logged message.
                if (ErrorUtil.isNoNetwork(t)) {
                    Dialogs.showError(this.host, Resources.getString(Strings.core_button_rename), Resources.getText(Strings.core_toolkit_error_no_network));
                } else if (ErrorUtil.isNetwork(t)) {
                    Dialogs.showError(this.host, Resources.getString(Strings.core_button_rename), Resources.getText(Strings.core_toolkit_error_network));
                } else {
                    Dialogs.showErrorDetails((MessageHost) this.host, (CharSequence) Resources.getString(Strings.core_button_rename), (CharSequence) Resources.getString(Strings.core_toolkit_error_occured_s), (CharSequence) Logger.getMessage(t));
                }
            }
        }
    }
}
