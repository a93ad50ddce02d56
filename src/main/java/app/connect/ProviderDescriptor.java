package app.connect;

/** Describes a feature provider and makes it. */
public interface ProviderDescriptor {

  FeatureProvider newProvider();
}
