package app.connect;

import java.util.ArrayList;

/** A titled group of label/value rows in a details sheet; a collapsed group shows its title only. */
public class DetailsCategory {

  final String title;
  final ArrayList<String[]> rows = new ArrayList<>();
  boolean collapsed;

  DetailsCategory(String title) {
    this.title = title;
  }

  public DetailsCategory expanded() {
    collapsed = false;
    return this;
  }

  public DetailsCategory collapsed() {
    collapsed = true;
    return this;
  }

  public void add(int labelId, String value) {
    addRaw(Texts.get(labelId), value);
  }

  public void addIfPresent(int labelId, String value) {
    if (!StringUtil.isEmpty(value)) {
      add(labelId, value);
    }
  }

  /** A row whose label is given as text; a null label shows the value alone. */
  public void addRaw(String label, String value) {
    rows.add(new String[] {label, value});
  }
}
