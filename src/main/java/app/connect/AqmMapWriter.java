package app.connect;

import java.io.IOException;

/** Adds the levels of the map an AqmArchiveWriter writes. */
public class AqmMapWriter {

  private final AqmArchiveWriter archive;

  AqmMapWriter(AqmArchiveWriter archive) {
    this.archive = archive;
  }

  /**
   * Writes the level's V2LEVEL tag and starts its group of tiles. range holds the file's tile
   * ranges (min x, min y, max x, max y); the projection is the level's tile-to-map projection.
   */
  public AqmLevelWriter addLevel(int index, Projection projection, IntPoint tileSize, MetadataProperties properties, String outline, IntRect range) throws IOException {
    MetadataProperties level = new MetadataProperties();
    level.set("id", "L" + index);
    level.set("name", "Level " + index);
    level.set("projection", projection.getName());
    level.set("geoid", projection.getGeoid());
    if (projection instanceof CoordinateTransform) {
      CoordinateTransform t = (CoordinateTransform) projection;
      level.set("xtratio", String.valueOf(t.scaleX));
      level.set("ytratio", String.valueOf(-t.scaleY));
      level.set("xtoffset", String.valueOf(t.offsetX));
      level.set("ytoffset", String.valueOf(-t.offsetY));
    }
    level.set("xtsize", String.valueOf(tileSize.x));
    level.set("ytsize", String.valueOf(tileSize.y));
    level.set("xtmin", String.valueOf(range.left));
    level.set("ytmin", String.valueOf(range.top));
    level.set("xtmax", String.valueOf(range.right));
    level.set("ytmax", String.valueOf(range.bottom));
    level.putAll(properties);
    level.set("outline", outline);
    archive.tags.add(new Object[] {"V2LEVEL", archive.writeBlock(AqmArchiveWriter.toText(level))});
    archive.tiles.add(new Object[] {"@" + index, archive.writeBlock(new byte[0])});
    return new AqmLevelWriter(archive);
  }
}
