/*
 * Builds one label and edit box per detail field, apart from the name, which stays in the base
 * dialog's name box. The box for entry i of fields is entry i of edits. On OK the values go into
 * each placemark's metadata, the listener hears onConfirmed, and only then is each placemark
 * saved. Either button ends with onClosed.
 */
package app.connect;

import android.widget.EditText;
import android.widget.TextView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Edits the properties of placemarks: the name, then one labelled field per detail (read-only
 * ones greyed). OK writes the edited values into every placemark and saves its file; a value left
 * empty removes the property of a single placemark and keeps each one's own for several.
 */
public class DetailsDialog extends EditDialog {

  private final BaseActivity activity;
  private final FileManager fileManager;
  /**
   * A raw list whose items onButton casts to Placemark, so anything else in it fails there with a
   * ClassCastException.
   */
  private final ArrayList placemarks;
  /**
   * Kept in step with edits: both are appended together, so index i of one matches index i of the
   * other.
   */
  private final ArrayList<DetailFields> fields = new ArrayList<>();
  private final ArrayList<EditText> edits = new ArrayList<>();
  private DetailsDialogListener listener;

  public DetailsDialog(BaseActivity activity, FileManager fileManager, Placemark placemark,
      ArrayList fields) {
    // Wraps the one placemark in a mutable list and uses its own metadata as the starting values.
    this(activity, fileManager, new ArrayList<>(Collections.singletonList(placemark)),
        placemark.getMetadata(), fields);
  }

  DetailsDialog(BaseActivity activity, FileManager fileManager, ArrayList placemarks,
      PropertyMap values, ArrayList fields) {
    super(activity.getContext(), (sender, which) -> ((DetailsDialog) sender).onButton(which),
        Texts.core_button_edit_details, values.getString("name"));
    this.activity = activity;
    this.fileManager = fileManager;
    this.placemarks = placemarks;
    for (Object item : fields) {
      DetailFields field = (DetailFields) item;
      // A "name" field gets no row, because the base dialog's name box already edits it. Skipping
      // it before either list grows keeps fields and edits aligned.
      if (field.key.equals("name")) {
        continue;
      }
      TextView label = new TextView(context);
      label.setText(field.key);
      EditText edit = new EditText(context);
      // With several placemarks an editable box starts from the shared values map rather than the
      // field's own value. Read-only boxes always show field.value.
      edit.setText(field.editable && placemarks.size() > 1 ? values.getString(field.key) : field.value);
      edit.setEnabled(field.editable);
      content.addView(label);
      content.addView(edit);
      this.fields.add(field);
      edits.add(edit);
    }
  }

  public void setListener(DetailsDialogListener listener) {
    this.listener = listener;
  }

  private void onButton(int which) {
    // -1 is the OK button that EditDialog reports. Any other button goes straight to onClosed.
    if (which == -1) {
      boolean single = placemarks.size() == 1;
      for (Object item : placemarks) {
        Metadata meta = ((Placemark) item).getMetadata();
        // With several placemarks an empty name leaves every name unchanged. With one placemark it
        // clears the name to null.
        if (!getName().isEmpty() || single) {
          meta.setName(getName().isEmpty() ? null : getName());
        }
        for (int i = 0; i < fields.size(); i++) {
          String value = edits.get(i).getText().toString();
          // Read-only fields are never written. An empty box is skipped when there are two
          // placemarks, so each keeps its own value. With one placemark it falls through, and the
          // key is removed.
          if (!fields.get(i).editable || value.isEmpty() && !single) {
            continue;
          }
          if (value.isEmpty()) {
            meta.remove(fields.get(i).key);
          } else {
            meta.put(fields.get(i).key, value);
          }
        }
      }
      // The listener checks the names before the files are saved.
      if (listener != null) {
        listener.onConfirmed(this, null);
      }
      for (Object item : placemarks) {
        save((Placemark) item);
      }
    }
    if (listener != null) {
      listener.onClosed(this);
    }
  }

  private void save(Placemark placemark) {
    try {
      if (placemark.getFile() != null) {
        fileManager.write(placemark.getFile());
      }
      LandmarkEvents.notifyModified(placemark);
    } catch (IOException e) {
      ErrorDialogs.show(activity, this, e, "onDetailsConfirmed");
    }
  }
}
