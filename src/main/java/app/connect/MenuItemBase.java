package app.connect;

/**
 * A menu item of a screen; a subclass makes its controller, which the item starts when it is
 * opened.
 */
public abstract class MenuItemBase implements MenuItem {

  /**
   * The screen and the ordinal (the place among a full menu's items) matter to a screen that lays
   * out a menu; the label is the title until a spec is set.
   */
  protected MenuItemBase(Screen screen, int ordinal, int labelId) {
    this.labelId = labelId;
  }

  public abstract MenuController createController();

  public MenuItem setSpec(MenuSpec spec) {
    this.spec = spec;
    return this;
  }

  @Override
  public CharSequence getTitle() {
    return Texts.get(spec != null ? spec.labelId : labelId);
  }

  @Override
  public void open() {
    if (controller == null) {
      controller = createController();
      controller.onCreate(null);
    }
  }

  // Members ---

  private final int labelId;
  private MenuSpec spec;
  private MenuController controller;
}
