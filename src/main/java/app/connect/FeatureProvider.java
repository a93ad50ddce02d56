package app.connect;

/** A provider of an optional feature, made by its ProviderFactory. */
public interface FeatureProvider {
}
