package app.connect;

/** A feature provider's maker; nothing reads the description its constructor and setters take. */
public abstract class ProviderFactory implements ProviderDescriptor {

  public ProviderFactory(FeatureHost host, int key, String name) {
  }

  public ProviderFactory setFeature(int feature) {
    return this;
  }

  public ProviderFactory setIcon(IconSource icon) {
    return this;
  }

  public ProviderFactory setDescription(String description) {
    return this;
  }

  @Override
  public abstract FeatureProvider newProvider();
}
