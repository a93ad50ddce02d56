package app.connect;

import java.util.ArrayList;

/** One field of a details dialog: a property key, its value and whether it can be changed. */
public class DetailFields {

  final String key;
  final String value;
  final boolean editable;

  DetailFields(String key, String value, boolean editable) {
    this.key = key;
    this.value = value;
    this.editable = editable;
  }

  /**
   * The name, the start of a multi-point placemark shown in the given format, the description,
   * then the placemark's other text properties.
   */
  public static ArrayList create(Placemark placemark, Converter format) {
    Metadata meta = placemark.getMetadata();
    ArrayList<DetailFields> fields = new ArrayList<>();
    fields.add(new DetailFields("name", meta.getName(), true));
    if (!(placemark instanceof Waypoint) && placemark.getLocation() != null) {
      fields.add(new DetailFields("start", format.format(placemark.getLocation()), false));
    }
    fields.add(new DetailFields("description", meta.getString("description"), true));
    for (Object key : meta.keys()) {
      if (!"name".equals(key) && !"description".equals(key) && meta.get(key) instanceof String) {
        fields.add(new DetailFields((String) key, meta.getString((String) key), true));
      }
    }
    return fields;
  }

  /** An archive's details: its name. */
  public static ArrayList forArchive() {
    ArrayList<DetailFields> fields = new ArrayList<>();
    fields.add(new DetailFields("name", null, true));
    return fields;
  }
}
