package app.connect;

/** A feature provider's description (key, name, feature, icon, description) and its maker. */
public abstract class ProviderFactory implements ProviderDescriptor {

  final FeatureHost host;
  final int key;
  final String name;
  int feature;
  IconSource icon;
  String description;

  public ProviderFactory(FeatureHost host, int key, String name) {
    this.host = host;
    this.key = key;
    this.name = name;
  }

  public ProviderFactory setFeature(int feature) {
    this.feature = feature;
    return this;
  }

  public ProviderFactory setIcon(IconSource icon) {
    this.icon = icon;
    return this;
  }

  public ProviderFactory setDescription(String description) {
    this.description = description;
    return this;
  }

  @Override
  public abstract FeatureProvider newProvider();
}
