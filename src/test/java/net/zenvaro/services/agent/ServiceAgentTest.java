/*
 * Checks ServiceAgent when it is created and bound by Robolectric with the intent that AgentCore
 * builds, which carries a data folder path ending in "/". Each test binds its own service. The
 * shared agent log is closed after each test so the next test starts a new log.
 */
package net.zenvaro.services.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import app.connect.AgentCore;
import app.connect.AgentLog;
import app.connect.BackgroundTask;
import app.connect.SessionClient;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The agent bound the way the app binds it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAgentTest {

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private ServiceAgent bind(Intent intent) {
    return Robolectric.buildService(ServiceAgent.class, intent).create().bind().get();
  }

  private ServiceAgent bindApp() {
    return bind(AgentCore.intent(RuntimeEnvironment.getApplication(), folder.getRoot() + "/", new Bundle()));
  }

  @After
  public void closeLog() {
    // Closes the log so a test's log handle does not carry into the next temporary folder.
    AgentLog.close();
  }

  @Test
  public void bindStartsOnceAndWritesLog() throws Exception {
    ServiceAgent agent = bindApp();
    // A second start with a null bundle must not start the core again: the log may hold exactly
    // one "core started" line.
    agent.onStartCommand(AgentCore.intent(agent, folder.getRoot() + "/", null), 0, 1);
    assertNotNull(agent.getTracker());
    File log = new File(folder.getRoot(), "logs/agent.log");
    assertEquals(1, Files.readAllLines(log.toPath()).stream().filter(l -> l.contains("core started")).count());
  }

  @Test
  public void scheduleRunsTask() {
    // A one-element array so the anonymous task can change the count.
    final int[] runs = {0};
    ServiceAgent agent = bindApp();
    agent.schedule(new BackgroundTask(null) {
      @Override
      protected void _doRun_UIT() {
        runs[0]++;
      }
    });
    // The scheduled task is posted to the main looper and only runs when it is idled.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, runs[0]);
  }

  @Test
  public void openSessionGivesSession() {
    assertNotNull(bindApp().openSession(new SessionClient() {}));
  }

  @Test
  public void unbindReleasesHandler() {
    ServiceAgent agent = bindApp();
    // Message 7 is delayed by a minute so it is still queued when the agent is unbound.
    agent.getHandler().sendEmptyMessageDelayed(7, 60000);
    assertTrue(agent.getHandler().hasMessages(7));
    agent.onUnbind(new Intent());
    assertFalse(agent.getHandler().hasMessages(7));
  }

  @Test
  public void missingAppPathStillStarts() {
    // A plain intent without the app path extra must still give a tracker.
    assertNotNull(bind(new Intent(RuntimeEnvironment.getApplication(), ServiceAgent.class)).getTracker());
  }
}
