package app.connect;

import java.util.Comparator;

/**
 * Compares two profile items by name.
 */
class ProfileNameComparator implements Comparator {
    final ProfileList list;

    /**
     * Constructor.
     *
     * @param list reference to profile list
     */
    ProfileNameComparator(ProfileList list) {
        this.list = list;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((ProfileEntry) o1, (ProfileEntry) o2);
    }

    /**
     * Compares the names of two saved items.
     *
     * @param item1 The first item.
     * @param item2 The second item.
     * @return -1 if first item is lower; 0 if items are the same; 1 if first item is higher.
     */
    public int compareNames(ProfileEntry item1, ProfileEntry item2) {
        // ProfileEntry does not override getName(), so profiles are ordered by their formatted id.
        return StringUtil.compareStrings(item1.getName(), item2.getName());
    }
}
