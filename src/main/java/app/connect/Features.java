package app.connect;

/** The app's feature switches under the name that the account menu uses; see FeatureFlags. */
public class Features extends FeatureFlags {
}
