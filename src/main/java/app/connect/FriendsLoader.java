/*
 * Gives access to the account's friends. Reads come from the account store, and loadFriends sets a
 * fetch as the task runner's next task. refreshFriends runs the same fetch on the calling thread
 * and returns the fresh list.
 */
package app.connect;

public class FriendsLoader {
    final AccountSession account;

    public FriendsLoader(ConnectController session) {
        this.account = session.getSession();
    }

    public TypedEntry getFriend(long userId) {
        ItemIndex friends = this.account.getStore().getFriends();
        if (friends != null) {
            return friends.findById(userId);
        }
        // Null when the store has no friends list to search.
        return null;
    }

    public ItemIndex getFriends() {
        return this.account.getStore().getFriends();
    }

    public void loadFriends(FriendsLoadCallback callback) {
        this.account.getTaskRunner().setNextTask(new FriendsLoadTask(this, callback));
    }

    public ItemIndex refreshFriends(FriendsLoadCallback callback) {
        ItemIndex friends = null;
        try {
            FriendsResult result = SocialRequests.getFriends(this.account);
            if (result.isSuccess()) {
                this.account.getStore().setFriends(result.getData());
                // The returned index is built straight from the response with the updated flag
                // true, not re-read from the store. It stays null on any failure, after the
                // callback has been told.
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
