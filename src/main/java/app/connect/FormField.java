package app.connect;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form field: a label over a one-line text input that can show an error.
 */
public class FormField extends LinearLayout {

  FormField(Context context, CharSequence label, String value) {
    super(context);

    setOrientation(VERTICAL);

    TextView title = ViewFactory.get().newTextView(context, Styles.atk_framework_input_text_title,
        label);
    editText = new EditText(context);
    editText.setSingleLine(true);
    editText.setText(value);

    addView(title);
    addView(editText);
  }

  public EditText getEditText() {
    return editText;
  }

  public void setError(CharSequence error) {
    editText.setError(error);
  }

  // Members ---

  private final EditText editText;
}
