package app.connect;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A dialog around a form body whose buttons report to the listener, with OK closing it only once
 * every field validates.
 */
public class BaseDialog implements DialogInterface.OnClickListener {

  /**
   * A dialog without a title or listener shows its forms in place on a wide screen, so there it
   * gets an OK button for them.
   */
  public BaseDialog(Context context) {
    this(context, 0, null);

    if (multiPane) {
      labels[0] = android.R.string.ok;
    }
  }

  public BaseDialog(Context context, int titleId, ClickCallback listener) {
    this.context = context;
    this.titleId = titleId;
    this.listener = listener;
    this.multiPane = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;

    this.form = new FormBase(context);
    this.content = form;
    this.contentView = new ScrollView(context);
    contentView.addView(form);

    this.root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
  }

  public Context getDialogContext() {
    return context;
  }

  /**
   * Shows the dialog. The window is built on the first call; later calls show the same window.
   */
  public void show() {
    if (window == null) {
      window = new DialogWindow(context);

      if (titleId != 0) {
        window.setTitle(titleId);
      }
      window.setView(root);

      for (int i = 0; i < labels.length; i++) {
        if (labels[i] != 0) {
          window.setButton(-1 - i, context.getText(labels[i]), this);
        }
      }
      if (showKeyboard) {
        window.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      }
      window.show();
      onSetup(window);
      return;
    }
    window.show();
  }

  public void open() {
    show();
  }

  public void present() {
    show();
  }

  public void close() {
    if (window != null) {
      window.dismiss();
    }
  }

  /**
   * Called once the window is shown: the buttons get the dialog's own click handling.
   */
  protected void onSetup(DialogWindow window) {
    for (int i = 0; i < labels.length; i++) {
      final int which = -1 - i;
      Button button = window.getButton(which);

      if (button != null) {
        button.setOnClickListener(view -> onButton(which));
      }
    }
    updateButtons();
  }

  /**
   * Lets the window take keyboard input for fields added after it was shown, and lays it out again.
   */
  public void rebuild() {
    if (window != null) {
      window.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
    root.requestLayout();
  }

  /**
   * Draws a line under the body, above the buttons.
   */
  public void showSeparator() {
    View line = new View(context);
    line.setBackgroundColor(0x1F000000);
    root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        DisplayUtil.dpToPx(1)));
  }

  protected void setContent(FormView view) {
    contentView.removeAllViews();
    contentView.addView(view);
  }

  protected void setDefaultEditText(EditText editText) {
    defaultEditText = editText;
  }

  /**
   * Gives the default field the focus and shows the keyboard with the dialog.
   */
  protected void initFocus() {
    defaultEditText.requestFocus();
    showKeyboard = true;
  }

  /**
   * Adds OK and Cancel.
   */
  protected void initButtons() {
    labels[0] = android.R.string.ok;
    labels[1] = android.R.string.cancel;
  }

  protected void addDefaultButtons() {
    initButtons();
  }

  /**
   * Adds the negative button; its clicks go to the given callback, which closes the dialog itself
   * when it wants to.
   */
  protected void addButton(int labelId, ClickCallback callback) {
    labels[1] = labelId;
    callbacks[1] = callback;
  }

  protected void setNeutralButton(int labelId) {
    labels[2] = labelId;
  }

  /**
   * Keeps OK disabled while the field is empty.
   */
  protected void watchField(EditText field) {
    watched.add(field);
    field.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        updateButtons();
      }
    });
  }

  protected ArrayList<FormField> getMandatoryFields() {
    return form.getMandatoryEditTextFieldsOpt();
  }

  protected boolean validate(FormField field) {
    return validateField(field);
  }

  protected boolean validateField(FormField field) {
    return true;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (listener != null) {
      listener.onClick_UIT(this, which);
    }
  }

  private void onButton(int which) {
    if (which == DialogInterface.BUTTON_POSITIVE && !validateFields()) {
      return;
    }
    ClickCallback callback = callbacks[-1 - which];

    if (callback != null) {
      callback.onClick_UIT(this, which);
      return;
    }
    close();
    onClick(window, which);
  }

  /**
   * Every visible field is checked, so each invalid one shows its error; the others have theirs
   * cleared.
   */
  private boolean validateFields() {
    ArrayList<FormField> fields = getMandatoryFields();
    boolean valid = true;

    if (fields != null) {
      for (FormField field : fields) {
        if (field.getVisibility() == View.VISIBLE && !validate(field)) {
          valid = false;
          continue;
        }
        field.setError(null);
      }
    }
    return valid;
  }

  private void updateButtons() {
    if (window == null) {
      return;
    }
    boolean filled = true;

    for (EditText field : watched) {
      filled &= field.length() > 0;
    }
    window.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(filled);
  }

  // Members ---

  private final Context context;
  private final int titleId;

  /**
   * Gets the button clicks that have no callback of their own.
   */
  protected ClickCallback listener;

  /**
   * True on a wide screen, where one dialog can show its forms in place.
   */
  protected final boolean multiPane;

  /**
   * The dialog body, under both names its users give it.
   */
  protected final FormBase form;
  protected final FormBase content;

  /**
   * The scroll view that holds the body.
   */
  protected final ScrollView contentView;

  private final LinearLayout root;

  /**
   * Label ids and own callbacks of the positive, negative and neutral buttons (index -1 - which).
   */
  private final int[] labels = new int[3];
  private final ClickCallback[] callbacks = new ClickCallback[3];

  private final ArrayList<EditText> watched = new ArrayList<>();
  private EditText defaultEditText;
  private boolean showKeyboard;
  private DialogWindow window;
}
