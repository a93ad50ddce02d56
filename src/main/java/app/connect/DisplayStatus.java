package app.connect;

/** Whether a folder's landmarks are shown on the map: as by default, always, or never. */
public enum DisplayStatus {
  DEFAULT, VISIBLE, HIDDEN;

  public boolean isHidden() {
    return this == HIDDEN;
  }

  public boolean isVisible() {
    return this == VISIBLE;
  }

  /** "Default", "Visible", "Hidden". */
  @Override
  public String toString() {
    return name().charAt(0) + name().substring(1).toLowerCase();
  }
}
