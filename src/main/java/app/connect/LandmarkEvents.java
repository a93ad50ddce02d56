package app.connect;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Tells listeners (the landmarks list) about landmark changes, as an event name and its subject.
 * A removed archive is also taken off the map.
 */
public class LandmarkEvents {

  public static final CopyOnWriteArrayList<BiConsumer<String, Object>> listeners =
      new CopyOnWriteArrayList<>();

  public static void beginRemoval(Object source) {
    DisplayArchivesTask.displayed.remove(source);
    fire("removing", source);
  }

  public static void endRemoval() {
    fire("removed", null);
  }

  public static void notifyAdded(Object added) {
    fire("added", added);
  }

  public static void notifySplitting(WaypointSet set) {
    fire("splitting", set);
  }

  public static void notifySplit() {
    fire("split", null);
  }

  public static void notifyModified(Placemark placemark) {
    fire("modified", placemark);
  }

  private static void fire(String event, Object subject) {
    for (BiConsumer<String, Object> listener : listeners) {
      listener.accept(event, subject);
    }
  }
}
