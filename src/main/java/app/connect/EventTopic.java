package app.connect;

/** An EventChannel under the subscribe/unsubscribe names its listeners use. */
public class EventTopic extends EventChannel {

  public EventTopic(String name) {
    super(name);
  }

  public void subscribe(Object listener) {
    addListener(listener);
  }

  public void subscribeWithPriority(Object listener, int priority) {
    addListener(listener, priority);
  }

  public void unsubscribe(Object listener) {
    removeListener(listener);
  }
}
