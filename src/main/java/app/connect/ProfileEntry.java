package app.connect;

public class ProfileEntry extends StoredItem {
    public final AccountState settings;

    public ProfileEntry(byte[] id, byte[] stored) {
        // The id bytes go to StoredItem(byte[]), which decodes them as a bundle.
        super(id);

        // Null stored data leaves settings null.
        if (stored != null) this.settings = new AccountState(stored);
        else                this.settings = null;
    }
}
