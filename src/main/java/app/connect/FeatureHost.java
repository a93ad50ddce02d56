package app.connect;

/** What feature providers are registered with: the app context. */
public interface FeatureHost {
}
