/*
 * Wraps a list of ProfileEntry items, sorted by name, and adds lookup by id and indexed access.
 */
package app.connect;

import java.util.ArrayList;
import java.util.Iterator;

public class ProfileList {
    public final ArrayList items;
    public final boolean updated;

    /**
     * Null input gives a null list, not an empty one.
     */
    public static ProfileList of(ArrayList items, boolean updated) {
        return items != null ? new ProfileList(items, updated) : null;
    }

    private ProfileList(ArrayList items, boolean updated) {
        this.items = items;
        this.updated = updated;

        // This sorts the caller's list itself, since items is the same reference, and it does so
        // whatever updated says.
        ListSorter.sort(this.items, new ProfileNameComparator(this));
    }

    /**
     * Linear scan that returns the first entry whose id matches, or null.
     */
    public ProfileEntry findById(long memberId) {
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            ProfileEntry item = (ProfileEntry) iter.next();
            if (item.id == memberId) {
               return item;
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return CollectionUtil.isEmpty(items);
    }

    public int size() {
        return items.size();
    }

    public ProfileEntry get(int idx) {
        // Casts to ProfileEntry, so a list holding any other type fails here or in findById.
        return (ProfileEntry)items.get(idx);
    }
}
