package app.connect;

import java.util.Comparator;

/**
 * Compares two saved items by name.
 */
class ItemNameComparator implements Comparator {
    final ItemIndex index;

    /**
     * Constructor.
     *
     * @param index the index whose items are compared
     */
    ItemNameComparator(ItemIndex index) {
        this.index = index;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((TypedEntry) o1, (TypedEntry) o2);
    }

    /**
     * Compares the names of two saved items.
     *
     * @param item1 The first item.
     * @param item2 The second item.
     * @return -1 if first item is lower; 0 if items are the same; 1 if first item is higher.
     */
    public int compareNames(TypedEntry item1, TypedEntry item2) {
        // TypedEntry does not override getName(), so entries are ordered by their formatted id,
        // not by the stored "n" name.
        return StringUtil.compareStrings(item1.getName(), item2.getName());
    }
}
