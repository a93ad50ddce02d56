package app.connect;

/**
 * Reads friends from the session's local store; refreshes fetch them from the server and write
 * them back.
 */
public class FriendsLoader {
    final AccountSession cache;

    public FriendsLoader(ConnectController session) {
        this.cache = session.getSession();
    }

    public TypedEntry getFriend(long userId) {
        ItemIndex friends = this.cache.getStore().getFriends();
        if (friends != null) {
            // The cached list may be null when nothing is stored; the lookup result is returned as
            // is.
            return friends.findById(userId);
        }
        return null;
    }

    public ItemIndex getFriends() {
        return this.cache.getStore().getFriends();
    }

    public void loadFriends(FriendsLoadCallback callback) {
        this.cache.getTaskRunner().setNextTask(new FriendsLoadTask(this, callback));
    }

    /**
     * Returns the fetched list, or null after a server error or exception. The callback has been
     * told the outcome either way.
     */
    public ItemIndex refreshFriends(FriendsLoadCallback callback) {
        ItemIndex friends = null;
        try {
            FriendsResult result = SocialRequests.getFriends(this.cache);
            if (result.isSuccess()) {
                this.cache.getStore().setFriends(result.getData());
                friends = ItemIndex.of(result.getData(), true);
                callback.onEmpty();
            } else {
                callback.onResult(result);
            }
        } catch (Throwable t) {
            callback.onError(t);
        }
        return friends;
    }
}
