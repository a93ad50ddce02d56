/*
 * Job queued on the account's task runner. It fetches the friends list through SocialRequests,
 * stores it on success, and reports success, a server error or an exception to the callback.
 */
package app.connect;

class FriendsLoadTask implements NamedTask {
    final FriendsLoader loader;
    private final FriendsLoadCallback callback;

    FriendsLoadTask(FriendsLoader loader, FriendsLoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public String getName() {
        return "FRDS";
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    public void execute() {
        try {
            FriendsResult result = SocialRequests.getFriends(this.loader.account);
            if (result.isSuccess()) {
                // The list is stored before onEmpty runs, so the callback can already read the new
                // list from the store.
                this.loader.account.getStore().setFriends(result.getData());
                this.callback.onEmpty();
                return;
            }
            this.callback.onResult(result);
        } catch (Throwable t) {
            this.callback.onError(t);
        }
    }
}
