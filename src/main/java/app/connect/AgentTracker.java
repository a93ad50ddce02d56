package app.connect;

/**
 * Tracker of the agent's background tasks; exists while the core runs.
 */
public class AgentTracker {
}
