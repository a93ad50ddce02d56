package app.connect;

/** A details request for the full sheet: with the thumbnail and the rows of level 2. */
public class FullDetailsRequest extends DetailsRequest {

  public FullDetailsRequest(Object item) {
    super(item, 2);
  }
}
