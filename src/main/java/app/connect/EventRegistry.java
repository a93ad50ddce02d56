package app.connect;

/** The app-wide event holders of the maps part. */
public class EventRegistry {

  private final PainterEvents painterEvents = new PainterEvents();
  private final MapEvents mapEvents = new MapEvents();

  public PainterEvents getPainterEvents() {
    return painterEvents;
  }

  public MapEvents getMapEvents() {
    return mapEvents;
  }
}
