package app.connect;

/**
 * The place a page opens on: what its title bar shows and how the page is laid out.
 */
public abstract class PageInfo extends BasePlace {

  protected PageInfo() {
    super(null);
  }

  @Override
  public abstract CharSequence getTitle();

  public abstract CharSequence getSubtitle();

  public abstract boolean isTabbed();

  public abstract boolean isScrollable();

  public abstract CharSequence getPath();
}
