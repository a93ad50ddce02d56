package app.connect;

public class StoredItem
{
    /**
     * The id.
     */
    public final long id;

    /**
     * The encoded bundle data.
     */
    protected byte[] data = null;
    /**
     * The decoded form of data. Anything that replaces data must reset this to null, or
     * getBundle() returns stale values.
     */
    protected ParamMap cache = null;

    /**
     * Constructor.
     *
     * @param id        long value; id of saved item
     * @param data byte array; encoded bundle data as record
     */
    public StoredItem(long id, byte[] data) {
        this.id   = id;
        this.data = data;
    }

    /**
     * Constructor.
     *
     * @param bundle bundle
     */
    protected StoredItem(ParamMap bundle) {
        // Reads the same keys that toBundle() writes: "i" id and "m" data.
        this.id   = bundle.getLong("i", 0);
        this.data = bundle.getBytes("m");
    }

    /**
     * Constructor.
     *
     * @param data byte array; encoded bundle data
     */
    protected StoredItem(byte[] data) {
        this(ParamCodec.decode(data));
    }

    /**
     * Is this saved item valid
     * @return boolean
     */
    public boolean isValid() {
        // Valid only with a nonzero id and non-null data.
        return id != 0 && data != null;
    }

    /**
     *
     * @return String representing the item.
     */
    @Override
    public String toString() {
        return "[id=" + id + ":name=" + getName() + "]";
    }

    /**
     *
     * @param o Object
     * @return boolean; true equals comparison is successful.
     */
    @Override
    public boolean equals(Object o) {
        // Equality uses the id alone, whatever the data or subclass.
        return o instanceof StoredItem && ((StoredItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    /**
     * @return The data.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * @return The backed ParamMap.
     */
    protected ParamMap getBundle() {
        ParamMap bundle = this.cache;
        if (bundle == null) {
            // Decoded at most once per change of data, then cached.
            bundle = ParamCodec.decode(this.data);
            this.cache = bundle;
        }
        return bundle;
    }

    /**
     * @return The id formatted as a name.
     */
    public String getName() {
        return IdFormatter.format(id);
    }

    public String getStoredName() {
        // Falls back to the formatted id when "n" is absent.
        return getBundle().getString("n", getName());
    }

    public String getStringOr(String defaultValue) {
        return getBundle().getString("n", defaultValue);
    }

    public byte[] getIdBytes() {
        // This "i" is read from the data bundle, which is separate from the outer bundle that
        // supplied the id field.
        return getBundle().getBytes("i");
    }

    /**
     * @return The ParamMap representation of the saved item.
     */
    public ParamMap toBundle() {
        ParamMap bundle = new ParamMap();
        bundle.putLong("i", id);
        bundle.putBytes("m", data);
        return bundle;
    }
}
