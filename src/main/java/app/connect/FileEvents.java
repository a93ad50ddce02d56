package app.connect;

/**
 * File events. fileOpened is acted on (EventBus.act) with the file (StorageFile), its name (the
 * type the handlers test), the host (AppHost) and the ProgressDialog the work reports to.
 */
public class FileEvents extends EventBus {

  public final EventTopic fileOpened = new EventTopic("onFileOpened");
}
