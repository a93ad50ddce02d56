/*
 * Orders LdksFolder objects for FolderAdapter's sort by comparing their display names with
 * StringUtil.compare.
 */
package app.connect;

import java.util.Comparator;

class FolderComparator implements Comparator
{
    final FolderAdapter owner;

    FolderComparator(FolderAdapter folderAdapter)
    {
        super();

        this.owner = folderAdapter;
    }

    @Override
    public int compare(Object left, Object right)
    {return compareFolders((LdksFolder) left,(LdksFolder) right);}

    /**
     * Passes null as the default name, so the position-based label FolderAdapter shows for unnamed
     * folders never affects the order.
     */
    public int compareFolders(LdksFolder left, LdksFolder right)
    {
        String leftName = left.getDisplayName(null);
        String rightName = right.getDisplayName(null);

        return StringUtil.compare(leftName, rightName);
    }
}
