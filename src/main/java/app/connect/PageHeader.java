package app.connect;

/**
 * A header a HeaderProvider makes for a page.
 */
public interface PageHeader {
}
