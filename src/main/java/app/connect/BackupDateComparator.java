/*
 * Orders backup items by the date in their info, newest first, for use when sorting the collected
 * backup list.
 */
package app.connect;

import java.util.Comparator;

/**
 * The comparator to sort backup items, newest first.
 */
class BackupDateComparator implements Comparator {
  final BackupsExplorer owner;

  BackupDateComparator(BackupsExplorer owner) {
    this.owner = owner;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareNewestFirst((BackupItem)o1, (BackupItem)o2);
  }
  
  public int compareNewestFirst(BackupItem o1, BackupItem o2) {    
    // The arguments are swapped, with o2 compared before o1, which turns the ascending date order
    // into newest first.
    return Numbers.compare(
        o2.getInfo().getDate(), 
        o1.getInfo().getDate()
    );    
  }
}
