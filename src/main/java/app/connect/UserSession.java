/*
 * Extends a stored item with login, display name, password and user id, read from and written back
 * to a ParamMap. Own versus other user is decided by comparing the item id with the user id. Login
 * and display-name changes stay in fields. setNickname instead rewrites the encoded data and drops
 * the decoded cache, so the next read sees the new name.
 */
package app.connect;

public class UserSession extends StoredItem {

    private String    login       = null;
    private String    displayName = null;
    private byte[]    password    = null;
    private final long      userId;

    public UserSession(ParamMap bundle, byte[] password) {
        super(bundle);

        // These keys match toBundle(): "a" user id, "e" login, "v" display name, "p" password.
        userId = bundle.getLong("a", 0);
        login  = bundle.getStringValue("e");
        displayName = bundle.getStringValue("v");

        this.password = password;
    }

    public UserSession(byte[] data) {
        this(ParamCodec.decode(data));
    }

    public UserSession(ParamMap bundle) {
        // The password is taken from the "p" entry of the same bundle.
        this(bundle, bundle.getBytes("p"));
    }

    @Override
    public boolean isValid() {
        // Needs a nonzero id, data and a password, plus either a login or a nonzero user id that
        // differs from the id.
        return super.isValid()
               && (login != null || isOtherUser())
               && password != null;
    }

    public boolean hasUserId() {
        return userId != 0;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isOtherUser() {
        return userId != 0 && !isOwnUser();
    }

    public boolean isOwnUser() {
        // For example, id 5 with user id 5 is own, and id 5 with user id 7 is other; a user id of
        // 0 is never other.
        return this.id == this.userId;
    }

    public void copyFrom(UserSession newSession) {
        // Only a session with the same id may be copied. userId and password are kept from
        // this object.
        if (id != newSession.id) {
            throw new UserMismatchException("New session has another user ID!");
        }

        login       = newSession.login;
        displayName = newSession.displayName;
        data        = newSession.data;
        // Clearing the cache makes getBundle decode the newly copied data on its next use.
        cache       = null;
    }

    public void setNickname(String nickname) {
        ParamMap bundle = getBundle();
        bundle.putString("n", nickname);
        // getBundle returns the cached map itself, so the put edits it too before the map is
        // re-encoded; the cache is then dropped anyway.
        data = ParamCodec.serialize(bundle);

        cache = null;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void syncDisplayName() {
        this.displayName = login;
    }

    public String getDisplayName() {
        // Falls back to the login when no display name is set.
        return displayName != null ? displayName : login;
    }

    public String getDistinctLogin() {
        // Gives the login only when it differs from the display name; for example, login "a" with
        // display name "b" yields "a".
        return hasSameNames() ? null : login;
    }

    public boolean hasSameNames() {
        return StringUtil.equalsNullable(login, displayName);
    }

    public void setPassword(byte[] password) {
        this.password = password;
    }

    public byte[] getPassword() {
        return password;
    }

    @Override
    public ParamMap toBundle() {
        ParamMap bundle = super.toBundle();
        bundle.putString("e", login);
        bundle.putString("v", displayName);
        bundle.putBytes("p", password);
        // A zero user id is left out, and reading back defaults a missing "a" to 0, so the value
        // survives the round trip.
        if (userId != 0) {
            bundle.putLong("a", userId);
        }
        return bundle;
    }
}
