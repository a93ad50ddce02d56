package app.connect;

/**
 * A session opened on the agent core for one client.
 */
public class AgentSession {

  public final SessionClient client;

  AgentSession(SessionClient client) {
    this.client = client;
  }
}
