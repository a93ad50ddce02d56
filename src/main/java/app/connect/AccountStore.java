package app.connect;

import java.util.ArrayList;

/**
 * Per-session item and profile data. SessionContext.release() releases it.
 */
public interface AccountStore extends Releasable {
    public ItemIndex getIndex();

    public void setUpdateTime(long time);
    public void addItem(TypedEntry item);
    public void setItems(ArrayList items);
    public void setExtraItems(ArrayList items);

    public ProfileList getProfiles();

    public void clear();
}
