/*
 * Builds an editing page for a placemark: a name field and a save button stacked above the
 * viewer's own list of lines. Saving writes the typed name into the placemark's metadata, queues
 * its file on SaveQueue and announces the change through LandmarkEvents.
 */
package app.connect;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A page editing a placemark: its name above its lines, and a button saving it. */
public class PlacemarkEditor extends PlacemarkViewer {

  PlacemarkEditor(PlacemarkStorage storage, Placemark placemark, Converter converter) {
    super(storage, placemark, converter);
  }

  public static PlacemarkEditor create(PlacemarkStorage storage, Placemark placemark,
      Converter converter) {
    return new PlacemarkEditor(storage, placemark, converter);
  }

  @Override
  public View createView(Context context) {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    EditText name = new EditText(context);
    name.setText(placemark.getName());
    Button save = new Button(context);
    save.setText(android.R.string.ok);
    // The button stays disabled unless PlacemarkStorage.isEditable finds the placemark has its own
    // file, outside an archive, in a writable folder.
    save.setEnabled(PlacemarkStorage.isEditable(placemark));
    save.setOnClickListener(v -> {
      placemark.getMetadata().setName(name.getText().toString());
      SaveQueue.add(placemark.getFile());
      LandmarkEvents.notifyModified(placemark);
    });
    layout.addView(name);
    layout.addView(save);
    layout.addView(super.createView(context));
    return layout;
  }
}
