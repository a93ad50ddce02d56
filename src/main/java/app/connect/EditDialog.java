/*
 * Builds a vertical layout whose first child is the name box. Subclasses append their own views to
 * content before show() is called. Both buttons come back through onClick to the ClickCallback,
 * with this object rather than the Android dialog as the sender.
 */
package app.connect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Dialog editing the details of an item, starting with its name; its buttons report to a
 * ClickCallback with the dialog as source (-1 = OK, -2 = cancel).
 */
public class EditDialog implements DialogInterface.OnClickListener {

  public EditDialog(Context context, ClickCallback listener, int titleId, String name) {
    this.context = context;
    this.listener = listener;
    this.titleId = titleId;
    content = new LinearLayout(context);
    content.setOrientation(LinearLayout.VERTICAL);
    // Converts 16 dp to pixels with the display density. The bottom edge gets no padding.
    int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
    content.setPadding(pad, pad, pad, 0);
    nameField = new EditText(context);
    nameField.setSingleLine();
    nameField.setText(name);
    content.addView(nameField);
  }

  public void show() {
    // Both buttons use this object as their listener, so every click reaches onClick.
    new AlertDialog.Builder(context).setTitle(titleId).setView(content)
        .setPositiveButton(android.R.string.ok, this)
        .setNegativeButton(android.R.string.cancel, this).show();
  }

  public String getName() {
    return nameField.getText().toString();
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Passes this EditDialog as the sender, so the callback can cast it back, as DetailsDialog's
    // lambda does to reach onButton.
    listener.onClick_UIT(this, which);
  }

  // Members ---------------------------------------------------------------------------------

  protected final Context context;
  protected final LinearLayout content;
  private final ClickCallback listener;
  private final int titleId;
  private final EditText nameField;
}
