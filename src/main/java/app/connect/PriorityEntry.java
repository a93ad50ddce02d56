package app.connect;

/** A value with the priority it was registered at. */
public class PriorityEntry {

  private final Object value;
  private final int priority;

  public PriorityEntry(Object value, int priority) {
    this.value = value;
    this.priority = priority;
  }

  public Object getValue() {
    return value;
  }

  public int getPriority() {
    return priority;
  }
}
