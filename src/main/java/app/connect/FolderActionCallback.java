/*
 * Outcome of a folder sync: changed, server failure, or thrown error.
 */
package app.connect;

public interface FolderActionCallback {
    void onChanged();

    void onFailure(TaskResult taskResult);

    void onError(Throwable th);
}
