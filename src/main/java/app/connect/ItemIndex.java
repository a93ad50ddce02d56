/*
 * Splits a list of typed entries into three lists by type, sorts each by name, and answers id
 * lookups over chosen lists in a fixed order. The lists are public, and nothing re-sorts them
 * after construction. The updated flag is only carried along for the caller.
 */
package app.connect;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemIndex {
    /**
     * Items list.
     */
    public final ArrayList primaryItems = new ArrayList(); // type 1 items
    public final ArrayList genericItems = new ArrayList(); // items of any other type
    public final ArrayList secondaryItems = new ArrayList(); // type 2 items
    
    public final boolean updated;

    /**
     * A null list yields a null index rather than an empty one, so callers must check the result.
     */
    public static ItemIndex of(ArrayList list, boolean updated) {
        return list != null ? new ItemIndex(list, updated) : null;                
    }
        
    private ItemIndex(ArrayList itemList, boolean updated) {
        this.updated = updated;
        TypedEntry item;
        // Every element must be a TypedEntry, or the cast throws ClassCastException. Types other
        // than 1 and 2, such as 0, land in genericItems.
        for (int i = 0; i < itemList.size(); ++i ) {
            item = (TypedEntry)itemList.get(i);            
            // distribute
            if (item.type == 1) {
                primaryItems.add(item);
            } else if (item.type == 2) {
                secondaryItems.add(item);
            } else {
                genericItems.add(item);
            }                        
        }        
                
        // The comparator orders by getName, which StoredItem formats from the id, so the sort
        // order follows the formatted ids.
        ItemNameComparator comparator = new ItemNameComparator(this);
        ListSorter.sort(primaryItems, comparator);
        ListSorter.sort(genericItems, comparator);
        ListSorter.sort(secondaryItems, comparator);        
    }

    /**
     * Searches primary, then secondary, then generic items and returns the first match, so an id
     * held in several lists is found in the earliest one.
     */
    public TypedEntry findById(long id) {
        for (Iterator iter = primaryItems.iterator(); iter.hasNext();) {
            TypedEntry item = (TypedEntry) iter.next();
            if (item.id == id) {
               return item;
            }            
        }
        for (Iterator iter = secondaryItems.iterator(); iter.hasNext();) {
            TypedEntry item = (TypedEntry) iter.next();
            if (item.id == id) {
               return item;
            }            
        }
        for (Iterator iter = genericItems.iterator(); iter.hasNext();) {
            TypedEntry item = (TypedEntry) iter.next();
            if (item.id == id) {
               return item;
            }            
        }
        return null;
    }

    /**
     * Searches only the primary and secondary lists; an id that exists only in genericItems
     * returns null here.
     */
    public TypedEntry findByIdPrimary(long id) {
        for (Iterator iter = primaryItems.iterator(); iter.hasNext();) {
            TypedEntry item = (TypedEntry) iter.next();
            if (item.id == id) {
               return item;
            }            
        }
        for (Iterator iter = secondaryItems.iterator(); iter.hasNext();) {
            TypedEntry item = (TypedEntry) iter.next();
            if (item.id == id) {
               return item;
            }            
        }
        return null;
    }

    /**
     * Searches primary items, then generic items, and skips secondaryItems.
     */
    public TypedEntry findByIdGeneric(long id) {        
        for (Iterator iter = primaryItems.iterator(); iter.hasNext();) {
            TypedEntry item = (TypedEntry) iter.next();
            if (item.id == id) {
               return item;
            }            
        }
        for (Iterator iter = genericItems.iterator(); iter.hasNext();) {
            TypedEntry item = (TypedEntry) iter.next();
            if (item.id == id) {
               return item;
            }            
        }
        return null;
    }
}
