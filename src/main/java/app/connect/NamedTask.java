/*
 * A progress-reporting task with a name, which TaskRunner compares when queuing.
 */
package app.connect;

public interface NamedTask extends TaskProgress {
   public String getName();
}
