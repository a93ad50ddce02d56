package app.connect;

/** The screen that menu items belong to; the host activity is one (see {@link Host}). */
public interface Screen {
}
