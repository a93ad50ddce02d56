package app.connect;

/**
 * Queries that keep the map view's painters across sessions: painterSaving (the painter) answers
 * its saved text; painterRestoring (the tag, the rest of that text, a ProgressMonitor) answers
 * the painter.
 */
public class PainterEvents extends EventBus {

  public final EventTopic painterSaving = new EventTopic("onPainterSaving");
  public final EventTopic painterRestoring = new EventTopic("onPainterRestoring");
}
