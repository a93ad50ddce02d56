package app.connect;

/** Menu group ids, in the order the groups appear: default items, then edit, then delete. */
public class MenuIds {

  // Members ---

  public static final int atk_framework_group_default = 0;
  public static final int atk_framework_group_edit = 1;
  public static final int atk_framework_group_delete = 2;
}
