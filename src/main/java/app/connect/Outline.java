package app.connect;

/** A closed outline: the kind of area that area viewers show. */
public class Outline extends AreaPlacemark {

  public Outline(Metadata metadata) {
    super(metadata);
  }
}
