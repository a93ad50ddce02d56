package app.connect;

/**
 * A submenu entry, under the name the friends list uses.
 */
public class SubMenuBuilder extends MenuEntry {

  public SubMenuBuilder(int labelId, int order) {
    super(labelId, order);
  }

  @Override
  public SubMenuBuilder setGroup(int group) {
    super.setGroup(group);
    return this;
  }
}
