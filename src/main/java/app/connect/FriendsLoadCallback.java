/*
 * Receives the outcome of a friends load. Success does nothing. A failed result or an exception
 * shows a toast with the friends category string formatted around an error text, then pauses the
 * controller's connection.
 */
package app.connect;

public class FriendsLoadCallback {
    private final HostActivity activity;
    private final ConnectController session;

    public FriendsLoadCallback(HostActivity activity, ConnectController session) {
        this.activity = activity;
        this.session = session;
    }

    /**
     * Called by the loaders after a successful load has been stored; it does nothing here and can
     * be overridden.
     */
    public void onEmpty() {
    }

    public void onResult(FriendsResult result) {
        Toasts.showMessage(this.activity, Resources.getString(Strings.connect_account_explorer_category_friends, (CharSequence) ResultMessages.errorMessage(result)));
        this.session.pauseConnection();
    }

    public void onError(Throwable t) {
        // Errors are sorted into no network, another network error, or anything else, which uses
        // the exception's logged message.
        if (ErrorUtil.isNoNetwork(t)) {
            Toasts.showMessage(this.activity, Resources.getString(Strings.connect_account_explorer_category_friends, (CharSequence) Resources.getText(Strings.core_toolkit_error_no_network)));
        } else if (ErrorUtil.isNetwork(t)) {
            Toasts.showMessage(this.activity, Resources.getString(Strings.connect_account_explorer_category_friends, (CharSequence) Resources.getText(Strings.core_toolkit_error_network)));
        } else {
            Toasts.showMessage(this.activity, Resources.getString(Strings.connect_account_explorer_category_friends, (CharSequence) Logger.getMessage(t)));
        }
        this.session.pauseConnection();
    }
}
