/*
 * Fills the details panel for AQM maps when the map layers ask for details on an item. The
 * constructor subscribes to the details-request channel, and `handle` is called for each request.
 * `handle` acts only when the requested item is an `AqmMap`, and `fillDetails` then adds rows to
 * the request taken from the map's parsed header and its last zoom level. A technical category is
 * added only in debug builds.
 */
package app.connect;

public class AqmDetailsListener implements ActionHandler {
    private final MapLayers mapLayers;

    public AqmDetailsListener(final FileMapsProvider mapsProvider, final MapLayers mapLayers) {
        this.mapLayers = mapLayers;
        // The listener registers itself here, so building it is enough and callers need not keep a
        // reference.
        mapLayers.detailsRequested.subscribe( this );
    }

    @Override
    public boolean handle(EventChannel channel, EventArgs args) {
        // Events from other channels, and requests for items that are not AQM maps, return false
        // and leave the request untouched.
        if (channel == this.mapLayers.detailsRequested) {
            final DetailsRequest request = (DetailsRequest)args.getFirst();
            if (request.getItem() instanceof AqmMap) {
                final DetailsTable detailsTable = new DetailsTable(request);
                // `getItemAs` is called only after the instanceof check, so the cast to `AqmMap`
                // cannot fail here.
                fillDetails( request, detailsTable, request.getItemAs( AqmMap.class ) );
                return true;
            }
        }
        return false;
    }

    private void fillDetails(final DetailsRequest request, final DetailsTable detailsTable, final AqmMap map) {
        final MapInfo header = map.getHeader();

        // title
        detailsTable.addTitle(StringRes.maps_onboard_provider_title, map.getTitle());
        // Only a full details request gets the thumbnail; other requests get the title row alone.
        if (request instanceof FullDetailsRequest) {
            detailsTable.addThumbnail(map.getThumbnail());
        }

        // metadata
        final DetailsCategory metadataCategory = request.addCategory( StringRes.core_details_category_metadata ).expanded();
        {
            metadataCategory.add(StringRes.atk_metadata_name, header.name);
            // `addIfPresent` is used for header fields that may be missing, while `add` is used
            // for the name and the version, which are always written.
            metadataCategory.addIfPresent(StringRes.atk_metadata_copyright, header.getLastLevel().copyright);
            metadataCategory.addIfPresent(StringRes.atk_metadata_creator, header.software);

            // The version is an int in the header and is turned into text before it is shown.
            metadataCategory.add(StringRes.atk_metadata_version, Integer.toString(header.version) );
            metadataCategory.addIfPresent(StringRes.atk_metadata_date, header.date);
            detailsTable.addDescription( header.description, 1 );

            detailsTable.addGeoInfo( header.getLastLevel().getProjection(), map.getBounds(), 2 );
            detailsTable.addFile( map.getFile(), 2 );
        }

        if (ErrorReporter.DEBUG) {
            // The category is created collapsed and with a literal name rather than a string
            // resource, because it appears only when `ErrorReporter.DEBUG` is set.
            final DetailsCategory technicalCategory = request.addNamedCategory( "*Technical infos*").collapsed();
            {
                technicalCategory.add( StringRes.atk_metadata_id, header.id );
                // The bounds flags and ratios of the first and last levels sit side by side, so
                // the two ends of the zoom range can be compared.
                technicalCategory.addRaw( "First-bounds", ""+header.getFirstLevel().hasBounds() );
                technicalCategory.addRaw( "Last-bounds", ""+header.getLastLevel().hasBounds() );
                technicalCategory.addRaw( "Lvl-name", header.getLastLevel().name );
                technicalCategory.addRaw( "Lvl-id", header.getLastLevel().id );
                technicalCategory.addRaw( "Lvl-Source", header.getLastLevel().datasource );
                technicalCategory.addRaw( "Lvl-scale", header.getLastLevel().scale);
                technicalCategory.addRaw( "Lvl-geoid", header.getLastLevel().geoidName );
                technicalCategory.addRaw( "Lvl-proj", header.getLastLevel().projectionName );
                technicalCategory.addRaw( "First-ratio", ""+header.getFirstLevel().mapScale.x );
                technicalCategory.addRaw( "Last-ratio", ""+header.getLastLevel().mapScale.x );
            }
        }
    }
}
