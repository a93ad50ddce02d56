package app.connect;

import android.content.Context;

/**
 * A ListSection under the name the backups page uses.
 */
public abstract class ListAdapter extends ListSection {

  protected ListAdapter(Context context) {
    super(context);
  }
}
