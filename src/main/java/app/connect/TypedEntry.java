package app.connect;

/**
 *  A typed item is like a normal item, but has a type field
 *  
 */
public class TypedEntry extends StoredItem {
    public final int type;
    
    public TypedEntry(long id, byte[] data, int type) {
        super(id, data);
        this.type = type;
    }

    public TypedEntry(ParamMap bundle) {
        super(bundle);
        // A missing "t" gives type 0. isPrimary() counts that as primary, but ItemIndex files it
        // under genericItems.
        type = bundle.getInt("t", 0);
    }

    /**
     * See StoredItem.isValid() about this.
     */
    @Override
    public boolean isValid() {
        return super.isValid();
    }

    @Override
    public String toString() {
        return "[id=" + id + ":name=" + getName() + ":type=" + type + "]";
    }

    /**
     *  True for type 0 and type 1 entries.
     */
    public boolean isPrimary() {
        // Only type 1 lands in ItemIndex.primaryItems.
        return (type == 0) || (type == 1);
    }

    @Override
    public ParamMap toBundle() {
        ParamMap result = super.toBundle();
        // Writing "t" lets the ParamMap constructor restore the type.
        result.putInt("t", type);
        return result;
    }
}
