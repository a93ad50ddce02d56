package app.connect;

/**
 * A TaskCallback under the name the member tasks use; they override run(ProgressDialog).
 */
public interface ProgressTask extends TaskCallback {
}
