package app.connect;

/** Something the map view paints, and the map it shows. */
public interface Painter {

  MapItem getMapItem();
}
