package app.connect;

/**
 * A session opened on the agent core for one client.
 */
public class AgentSession {

  AgentSession(SessionClient client) {
  }
}
