package app.connect;

/** The app's feature switches under the name that the settings code uses; see FeatureFlags. */
public class AppFlags extends FeatureFlags {
}
