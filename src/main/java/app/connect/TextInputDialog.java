package app.connect;

import android.content.Context;
import android.widget.EditText;

/**
 * A dialog with one text input and OK / Cancel; the listener gets the dialog as sender, so it can
 * read the text.
 */
public class TextInputDialog extends BaseDialog {

  public TextInputDialog(Context context, int titleId, DialogClickListener listener) {
    super(context, titleId, listener);

    input = new EditText(context);
    input.setSingleLine(true);
    form.addRow(input);

    setDefaultEditText(input);
    initButtons();
    initFocus();
  }

  public void setText(String text) {
    input.setText(text);
  }

  /**
   * The text exactly as typed.
   */
  public String getText() {
    return input.getText().toString();
  }

  // Members ---

  private final EditText input;
}
