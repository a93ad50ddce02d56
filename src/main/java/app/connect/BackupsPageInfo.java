/*
 * Page description for the backups screen: an untabbed, scrollable page at path /backups with no
 * subtitle, titled with the backup and restore labels joined by StringUtil.SEPARATOR.
 */
package app.connect;

/**
 * The page info for backups.
 */
public class BackupsPageInfo extends PageInfo {
  
  @Override
  public CharSequence getTitle() {
    return title;
  }
  
  @Override
  public boolean isTabbed() {
    return false;
  }
  
  @Override
  public boolean isScrollable() {
    return true;
  }

  @Override
  public CharSequence getSubtitle() {
    return null;
  }
  
  @Override
  public CharSequence getPath()  {
    // The page path.
    return "/backups";
  }

  // Members -------------------------------------------------------------------

  private final String title = Strings.get(LabelIds.core_button_backup) + StringUtil.SEPARATOR + Strings.get(LabelIds.core_button_restore);
  
}
