package app.connect;

/**
 * The id of a folder or file record: the server's node id once the record is committed, a negative
 * local id before that.
 */
public class RecordId {

  private final long value;

  RecordId(long value) {
    this.value = value;
  }

  /** Whether the server has given this id (local ids are negative). */
  public boolean isCommitted() {
    return value > 0;
  }

  public long toLong() {
    return value;
  }

  public long longValue() {
    return value;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof RecordId && ((RecordId) other).value == value;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(value);
  }

  @Override
  public String toString() {
    return Long.toString(value);
  }
}
