package app.connect;

/**
 * The place events of a page: placeLoadedEvent carries each place the page shows, as (place, page,
 * Page context), for its listeners to fill the page.
 */
public class PlaceLoader {
  public final EventChannel placeLoadedEvent = new EventChannel("onPlaceLoaded");
}
