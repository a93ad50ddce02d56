/*
 * Holds one session's friend list, with single-entry add and delete or whole-list replacement, and
 * its program members, which can be flagged outdated.
 */
package app.connect;

import java.util.ArrayList;

/**
 * Per-session item and profile data. SessionContext.release() releases it.
 */
public interface AccountStore extends Releasable {
    public ItemIndex getFriends();

    public void deleteFriend(long friendId);
    public void addFriend(TypedEntry friend);
    public void setFriends(ArrayList friends);
    public void setProgramMembers(ArrayList members);

    public ProfileList getProgramMembers();

    public void markProgramMembersOutdated();
}
