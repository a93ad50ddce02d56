/*
 * Shows a placemark read-only as a scrolling list of text lines built by lines(), which subclasses
 * override to change the contents while reusing createView.
 */
package app.connect;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.util.ArrayList;

/** A page showing a placemark: its properties, point count and start, one line each. */
public class PlacemarkViewer {

  final Placemark placemark;
  final Converter converter;

  PlacemarkViewer(PlacemarkStorage storage, Placemark placemark, Converter converter) {
    this.placemark = placemark;
    this.converter = converter;
  }

  public static PlacemarkViewer create(PlacemarkStorage storage, Placemark placemark,
      Converter converter) {
    return new PlacemarkViewer(storage, placemark, converter);
  }

  public String getTitle() {
    return placemark.toString();
  }

  /**
   * Builds one "key: value" line per metadata property, then "N points" for a multi-point
   * placemark, then the location formatted by the converter; a placemark with one property and
   * three points thus gives three lines: the property, "3 points" and its start.
   */
  ArrayList<String> lines() {
    ArrayList<String> lines = new ArrayList<>();
    for (Object key : placemark.getMetadata().keys()) {
      lines.add(key + ": " + placemark.getMetadata().get(key));
    }
    if (placemark instanceof MultiPointPlacemark) {
      lines.add(((MultiPointPlacemark) placemark).getPointCount() + " points");
    }
    lines.add(converter.format(placemark.getLocation()));
    return lines;
  }

  public View createView(Context context) {
    ListView list = new ListView(context);
    list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines()));
    return list;
  }
}
