/*
 * Shows folder sync failures and errors as toasts in the update message format, and pauses the
 * session's connection after each one. A change needs no action here.
 */
package app.connect;

public class ToastFolderCallback implements FolderActionCallback {
    private final BaseActivity context;
    private final Session session;

    public ToastFolderCallback(BaseActivity context, ConnectService service) {
        this.context = context;
        this.session = service.getSession();
    }

    @Override
    public void onChanged() {
    }

    @Override
    public void onFailure(TaskResult taskResult) {
        // The server result is described and placed into the update message before the connection
        // is paused.
        Toasts.show(this.context, Texts.format(StringIds.core_button_update, ResultMessages.describe(taskResult)));
        this.session.pauseConnection();
    }

    @Override
    public void onError(Throwable th) {
        // No-network is checked before other network errors, and any other throwable shows the
        // reporter's text for it.
        if (ErrorUtil.isNoNetwork(th)) {
            Toasts.show(this.context, Texts.format(StringIds.core_button_update, Texts.getText(StringIds.core_toolkit_error_no_network)));
        } else if (ErrorUtil.isNetworkError(th)) {
            Toasts.show(this.context, Texts.format(StringIds.core_button_update, Texts.getText(StringIds.core_toolkit_error_network)));
        } else {
            Toasts.show(this.context, Texts.format(StringIds.core_button_update, ErrorReporter.toMessage(th)));
        }
        this.session.pauseConnection();
    }
}
