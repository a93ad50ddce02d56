package app.connect;

import android.content.Context;

/**
 * A row of a ListSection.
 */
public class ListCell extends BaseCell {

  public ListCell(Context context) {
    super(context);
  }
}
