package app.connect;

/**
 * Creates AqmMapProvider instances with the context given at construction.
 */
class AqmProviderFactory extends ProviderFactory {
    private final AppContext context;

    AqmProviderFactory(final FeatureHost factory, final int mapKey, final String name, final AppContext context) {
            super(factory, mapKey, name);
            this.context = context;
    }

    @Override public FeatureProvider newProvider() {
        return new AqmMapProvider( context );
    }
}
