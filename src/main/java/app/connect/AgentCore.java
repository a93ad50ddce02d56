package app.connect;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.zenvaro.services.agent.ServiceAgent;

/**
 * Background core hosted by the agent service: owns its message handler, opens sessions and holds a
 * tracker while it runs.
 */
public class AgentCore {

  /** Builds the Intent the app binds (or starts) the agent with; appPath must end with "/". */
  public static Intent intent(Context context, String appPath, Bundle settings) {
    return new Intent(context, ServiceAgent.class).putExtra("srv-app-path", appPath)
        .putExtra("srv-settings", settings);
  }

  public AgentCore(Service service) {
    this.service = service;
    handler = new AgentHandler();
  }

  public AgentHandler getHandler() {
    return handler;
  }

  public Sessions getSessions() {
    return sessions;
  }

  /** The tracker while the core runs, null before start and after stop. */
  public AgentTracker getTracker() {
    return tracker;
  }

  public void start(String appPath, Bundle settings) {
    tracker = new AgentTracker();
    AgentLog.write("core started by " + service.getClass().getSimpleName() + ", path " + appPath
        + ", settings " + (settings == null ? null : settings.keySet()));
  }

  public void stop() {
    handler.release();
    tracker = null;
    AgentLog.write("core stopped");
  }

  /** Opens sessions on the core for in-process clients. */
  public static class Sessions {
    public AgentSession open(SessionClient client) {
      return new AgentSession(client);
    }
  }

  // Members ---------------------------------------------------------------------------------

  private final Service service;
  private final AgentHandler handler;
  private final Sessions sessions = new Sessions();
  private AgentTracker tracker;
}
