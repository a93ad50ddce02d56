package app.connect;

public class ProfileEntry extends StoredItem {
    public final AccountState session;

    public ProfileEntry(byte[] data, byte[] sessionData) {
        // The data bytes go to StoredItem(byte[]), which decodes them as a bundle.
        super(data);

        // Null session data leaves session null.
        if (sessionData != null) this.session = new AccountState(sessionData);
        else                     this.session = null;
    }
}
