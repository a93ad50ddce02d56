package app.connect;

/** A feature provider that starts its work once the app is up. */
public interface StartableFeatureProvider extends FeatureProvider {

  void onStart(ProgressMonitor progression);
}
