/*
 * Holds an account's id, key and update time, read from and written to a ParamMap under "i", "k"
 * and "a". isValid needs a nonzero id and a key, so a decoded bundle missing "i" or "k" is
 * invalid.
 */
package app.connect;

public class AccountState {
    public final long   id;
    public final byte[] key;
    public final long   updateTime;

    public AccountState(byte[] data) {
        ParamMap bundle = ParamCodec.decode(data);

        this.id   = bundle.getLong("i", 0);
        this.key  = bundle.getBytes("k");
        this.updateTime = bundle.getLong("a", 0);
    }

    public AccountState(long id, byte[] key, long updateTime) {
        this.id  = id;
        this.key = key;
        this.updateTime = updateTime;
    }

    public boolean isValid() {
        return id != 0 && key != null;
    }

    public ParamMap toBundle() {
        ParamMap bundle = new ParamMap();
        bundle.putLong("i", id);
        bundle.putBytes("k", key);
        bundle.putLong("a", updateTime);
        return bundle;
    }
}
