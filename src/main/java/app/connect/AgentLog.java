package app.connect;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * The agent's log file: "agent.log" in the folder set by setFolder, one dated line per entry.
 */
public class AgentLog {

  /** Only stores the owner: it is called before the owner's Context is attached. */
  public static void attach(Context owner) {
    AgentLog.owner = owner;
  }

  public static void setFolder(String folder) throws IOException {
    new File(folder).mkdirs();
    out = new PrintWriter(new FileWriter(new File(folder, "agent.log"), true), true);
    write("log opened for " + owner.getPackageName());
  }

  static void write(String line) {
    if (out != null) {
      out.println(new Date() + " " + line);
    }
  }

  public static void close() {
    if (out != null) {
      out.close();
      out = null;
    }
  }

  // Members ---------------------------------------------------------------------------------

  private static Context owner;
  private static PrintWriter out;
}
