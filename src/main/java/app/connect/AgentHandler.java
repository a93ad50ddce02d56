package app.connect;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler behind the agent's Messenger; release() drops every message still queued.
 */
public class AgentHandler extends Handler {

  public AgentHandler() {
    super(Looper.getMainLooper());
  }

  public void release() {
    removeCallbacksAndMessages(null);
  }
}
