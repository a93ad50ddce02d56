package app.connect;

import java.util.ArrayList;

/** An area (.are): its points are the outer ring, and holes are the inner rings. */
public class Area extends Outline {

  final ArrayList<Ring> holes = new ArrayList<>();

  public Area(Metadata metadata) {
    super(metadata);
  }
}
