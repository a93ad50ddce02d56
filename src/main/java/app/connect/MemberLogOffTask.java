/*
 * Progress job started by ProgramMembersManager.logOffMember, which only starts it for members
 * that have a session. It sends the request with the manager's account and answers with a toast or
 * an error dialog.
 */
package app.connect;

/**
 * Calls logOffMember for one member and reports the outcome, unless the progress dialog was
 * cancelled meanwhile.
 */
class MemberLogOffTask implements ProgressTask {
    final ProgramMembersManager manager;
    private final ProfileEntry entry;
    private final HostActivity host;

    MemberLogOffTask(ProgramMembersManager manager, ProfileEntry entry, HostActivity host) {
        this.manager = manager;
        this.entry = entry;
        this.host = host;
    }

    @Override
    public void run(ProgressDialog task) {
        try {
            ApiResponse result = ClanRequests.logOffMember(this.manager.account, this.entry);
            if (!task.isCancelled()) {
                if (result.isSuccess()) {
                    Toasts.showInfo(this.host, Strings.connect_account_context_menu_log_off);
                } else {
                    Dialogs.showError(this.host, Resources.getString(Strings.connect_account_context_menu_log_off), ResultMessages.errorMessage(result));
                }
                // After any completed request, successful or not, the stored members are marked
                // outdated, so later reads no longer report the list as current. This step is
                // skipped when the dialog was cancelled or the request threw.
                this.manager.account.getStore().markProgramMembersOutdated();
            }
        } catch (Throwable t) {
            if (!task.isCancelled()) {
                // Exceptions are sorted into no network, another network error, or a details
                // dialog with the logged message.
                if (ErrorUtil.isNoNetwork(t)) {
                    Dialogs.showError(this.host, Resources.getString(Strings.connect_account_context_menu_log_off), Resources.getText(Strings.core_toolkit_error_no_network));
                } else if (ErrorUtil.isNetwork(t)) {
                    Dialogs.showError(this.host, Resources.getString(Strings.connect_account_context_menu_log_off), Resources.getText(Strings.core_toolkit_error_network));
                } else {
                    Dialogs.showErrorDetails((MessageHost) this.host, (CharSequence) Resources.getString(Strings.connect_account_context_menu_log_off), (CharSequence) Resources.getString(Strings.core_toolkit_error_occured_s), (CharSequence) Logger.getMessage(t));
                }
            }
        }
    }
}
