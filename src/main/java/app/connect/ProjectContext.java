package app.connect;

/** The project imported shapes go into; shapes go to the archive of the layer begun last. */
public class ProjectContext {
}
