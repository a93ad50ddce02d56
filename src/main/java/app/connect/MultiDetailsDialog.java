package app.connect;

import java.util.ArrayList;

/** Edits the properties of several placemarks at once; fields start with the values they share. */
public class MultiDetailsDialog extends DetailsDialog {

  public MultiDetailsDialog(BaseActivity activity, FileManager fileManager, ArrayList placemarks,
      PropertyMap shared, ArrayList fields, DialogAnchor anchor) {
    super(activity, fileManager, placemarks, shared, fields);
  }
}
