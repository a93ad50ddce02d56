/*
 * Creates a new `AqmMapProvider` for the context given at construction whenever the feature
 * framework asks for a provider.
 */
package app.connect;

class AqmProviderFactory extends ProviderFactory {
    private final AppContext context;

    AqmProviderFactory(final FeatureHost host, final int key, final String name, final AppContext context) {
            super(host, key, name);
            this.context = context;
    }

    @Override public FeatureProvider newProvider() {
        return new AqmMapProvider( context );
    }
}
