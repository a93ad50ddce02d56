/*
 * Builds an Android form as a vertical LinearLayout with padding. Text rows, spacers and
 * separators are added at full width. Every field helper ends in addMandatoryField(CharSequence,
 * String), which both adds the field to the layout and records it in the fields list that
 * getMandatoryEditTextFieldsOpt returns for validation. createButton only builds a wired button
 * and leaves placing it to the caller.
 */
package app.connect;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A vertical form of text rows, labelled fields and buttons; every field it adds is listed for
 * validation.
 */
public class FormBase extends LinearLayout {

  public FormBase(Context context) {
    super(context);

    setOrientation(VERTICAL);
    ViewFactory.get().applyPadding(this, 12);
  }

  public void addRow(View view) {
    addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  public void append(View view) {
    addRow(view);
  }

  public void addRowAligned(View view, ViewGroup.LayoutParams params) {
    addView(view, params);
  }

  public void addSpacer() {
    // An empty view 8dp tall, so it adds vertical space only.
    addView(new View(getContext()),
        new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(8)));
  }

  public void addSeparator() {
    View line = new View(getContext());
    // ARGB value: black with alpha 0x1F of 0xFF, so the line is a faint tint over whatever lies
    // behind the form.
    line.setBackgroundColor(0x1F000000);

    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(1));
    // The 6dp margins above and below plus the 1dp height make the separator take 13dp of vertical
    // space.
    params.setMargins(0, DisplayUtil.dpToPx(6), 0, DisplayUtil.dpToPx(6));
    addView(line, params);
  }

  public void addMessage(CharSequence text) {
    addRow(ViewFactory.get().newTextView(getContext(), Styles.atk_text_message_info, text));
  }

  public void addInfoText(CharSequence text) {
    addMessage(text);
  }

  public void addDescription(CharSequence text) {
    addRow(ViewFactory.get().newTextView(getContext(), Styles.atk_context_menu_simple_description,
        text));
  }

  public void addErrorText(CharSequence text) {
    TextView view = ViewFactory.get().newTextView(getContext(), Styles.atk_text_message_info, text);
    // Same style as addMessage; only the text color changes, to set errors apart from plain
    // messages.
    view.setTextColor(Color.rgb(0xC6, 0x28, 0x28));
    addRow(view);
  }

  public FormField addField(int labelId, String value) {
    // The label resource is turned into text here, and the field is then created and recorded
    // through the CharSequence overload.
    return addMandatoryField(getContext().getText(labelId), value);
  }

  public FormField addTextField(int labelId, String value) {
    return addField(labelId, value);
  }

  public FormField addPasswordField(int labelId) {
    FormField field = addField(labelId, null);
    // The input type is changed only after the field is already recorded, so password fields are
    // validated like any other.
    ViewFactory.get().setPasswordInput(field.getEditText());
    return field;
  }

  public FormField addMandatoryField(int labelId, String value) {
    return addField(labelId, value);
  }

  public FormField addMandatoryField(CharSequence label, String value) {
    FormField field = new FormField(getContext(), label, value);
    // Fields are recorded in the order they are added, which is the order validation sees them in.
    fields.add(field);
    addRow(field);
    return field;
  }

  public FormField addMandatoryInput(int labelId) {
    return addField(labelId, null);
  }

  public FormField addMandatoryInput(CharSequence label) {
    return addMandatoryField(label, null);
  }

  /**
   * A button with a label and an icon; a click reports the button and the label id to the
   * listener. The group id only names the button's group.
   */
  public Button createButton(int labelId, int iconId, ClickCallback listener, int groupId) {
    // The button is not added to this layout; the caller must place it.
    Button button = new Button(getContext());
    button.setText(labelId);
    button.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
    // The clicked view goes to the listener as the sender and labelId as the id, so one listener
    // can tell buttons apart by their labels.
    button.setOnClickListener(view -> listener.onClick_UIT(view, labelId));
    return button;
  }

  /**
   * The form's fields in the order added, or null when it has none.
   */
  public ArrayList<FormField> getMandatoryEditTextFieldsOpt() {
    return fields.isEmpty() ? null : fields;
  }

  // Members ---

  private final ArrayList<FormField> fields = new ArrayList<>();
}
