package app.connect;

/** What a folder browser is built for: the explorer that shows it. */
public interface BrowserContext {
}
