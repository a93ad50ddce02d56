/*
 * Adds to the name editor of EditDialog one radio button per DisplayStatus, checks the given
 * status, and reads the chosen one back by turning button ids into enum ordinals.
 */
package app.connect;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Edits a folder's name and its display status (one radio button per status).
 */
public class FolderEditDialog extends EditDialog {

  public FolderEditDialog(Context context, ClickCallback listener, String name,
      DisplayStatus status) {
    super(context, listener, StringIds.core_button_edit_details, name);
    for (DisplayStatus each : DisplayStatus.values()) {
      RadioButton button = new RadioButton(context);
      // Ids are the ordinal plus one, so the first status (ordinal 0) gets id 1; check below and
      // getStatus use the same offset.
      button.setId(each.ordinal() + 1);
      button.setText(each.toString());
      statuses.addView(button);
    }
    statuses.check(status.ordinal() + 1);
    content.addView(statuses);
  }

  public DisplayStatus getStatus() {
    return DisplayStatus.values()[statuses.getCheckedRadioButtonId() - 1];
  }

  // Members ---------------------------------------------------------------------------------

  private final RadioGroup statuses = new RadioGroup(context);
}
