package app.connect;

/**
 * A submenu entry, under the name the folder list uses.
 */
public class Submenu extends SubMenuBuilder {

  public Submenu(int labelId, int order) {
    super(labelId, order);
  }

  @Override
  public Submenu setGroup(int group) {
    super.setGroup(group);
    return this;
  }
}
