package app.connect;

/**
 * A page section of one row (title, description and icon) that reports a tap to its listener,
 * with the cell as sender and its id.
 */
public class ExplorerCell extends ListSection {
  private final int id;
  private final int titleId;
  private final int descriptionId;
  private final int iconId;
  private final ClickCallback listener;

  private ExplorerCell(int id, int titleId, int descriptionId, int iconId, ClickCallback listener) {
    super(AppConfig.context());
    this.id = id;
    this.titleId = titleId;
    this.descriptionId = descriptionId;
    this.iconId = iconId;
    this.listener = listener;
  }

  public static ExplorerCell create(int id, int titleId, int descriptionId, int iconId,
      ClickCallback listener) {
    return new ExplorerCell(id, titleId, descriptionId, iconId, listener);
  }

  @Override
  protected int getCount() {
    return 1;
  }

  @Override
  public CharSequence getTitleAt(int index) {
    return Texts.get(titleId);
  }

  @Override
  public CharSequence getSubtitleAt(int index) {
    return Texts.get(descriptionId);
  }

  @Override
  public int getIconResAt(int index) {
    return iconId;
  }

  @Override
  public void onItemClick(int index, ListCell cell) {
    listener.onClick_UIT(this, id);
  }
}
