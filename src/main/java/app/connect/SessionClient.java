package app.connect;

/**
 * A client that opens a session on the agent core.
 */
public interface SessionClient {
}
