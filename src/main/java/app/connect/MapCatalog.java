/*
 * Builds an in-memory catalog of map entries from an encoded parameter blob that holds a version,
 * a list of regular map metadata, optional settings and an optional premium list. load decodes the
 * holder and adds each item through addMapFromMeta or addPremiumMapFromMeta, which build MapEntry
 * objects that point back at this catalog. Regular and premium entries live in separate lists, but
 * both add their size to one shared running total. The premium list stays null until the first
 * premium entry arrives, so callers of getPremiumMaps must handle null.
 */
package app.connect;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Catalog of the available user maps and premium maps
 */
public
class MapCatalog
{
  /**
   * List of MapEntry objects in load order until sortMaps reorders it; findMap, hasMaps and
   * hasMapAbove look only here.
   */
  private final ArrayList maps = new ArrayList();

  private ArrayList premiumMaps = null;

  private final long version;

  /**
   * Sum of the sizes of every regular and premium entry added; nothing removes entries, so it
   * never goes down.
   */
  private int totalSize = 0;

  private MapSettings settings = null;



  // --------------------------------


  public static
  MapCatalog load(final byte[] catalog)
  {
    MapCatalog c;

    final ParamMap holder = ParamCodec.decode(catalog);


    // An empty decode yields a version-0 catalog with no maps, no settings and a null premium
    // list.
    if(holder.isEmpty()){
      return MapCatalog.empty();
    }


    c = new MapCatalog(
      holder.getLong("v", 0L)
    );

    // Steps run in this order: maps, then settings, then premium maps. An exception skips only the
    // steps after it.
    try {
      final ParamMap[] list = ParamCodec.decodeList(holder.getBytes("f"));

      for (final ParamMap param : list) {
        c.addMapFromMeta(param);
      }

      final byte[] settings = holder.getBytes("s");
      if (settings != null) {
        c.setSettings(new MapSettings(settings));
      }

      final byte[] premium = holder.getBytes("m");
      if(premium != null){
        final ParamMap[] premiumMaps = ParamCodec.decodeList(premium);

        for(final ParamMap paramMap : premiumMaps){
          c.addPremiumMapFromMeta(paramMap);
        }
      }
    }
    catch (final Throwable t) {
      // keeps whatever was loaded before the failure
      Logger.error(MapCatalog.class, t, "doLoadFrom");
    }

    return c;
  }


// --------------------------------


  public static
  MapCatalog empty()
  {
    return new MapCatalog(
      0
    );
  }



  // --------------------------------


  private
  MapCatalog(
    final long version)
  {
// --------------------------------


    this.version = version;
  }



  // --------------------------------


  public
  void addMapFromMeta(
    final ParamMap params)
  {
    final String id = params.getStringValue("i");
    if (id != null) {
      final MapEntry entry = new MapEntry(this, id, params);

      // Regular entries whose name is null are dropped without a log line; premium entries are
      // kept whatever their name.
      if (entry.getName() != null) {
        this.addMap(entry);
      }
    }
    else {
      Logger.warn(MapCatalog.class, "doAddFromMeta", "found a map with no ID!");
    }
  }



  // --------------------------------


  public
  void addPremiumMapFromMeta(
    final ParamMap param)
  {
    final String id = param.getStringValue("i");

    if (id != null) {
      final MapEntry entry = new MapEntry(this, id, param);
      this.addPremiumMap(entry);
    }
    else {
      Logger.warn(MapCatalog.class, "doAddFromMeta", "found a premium map with no ID!");
    }
  }



  // --------------------------------


  public
  long getVersion()
  {
// --------------------------------


    return this.version;
  }



  // --------------------------------


  public
  int getTotalSize()
  {
// --------------------------------


    return this.totalSize;
  }



  // --------------------------------


  public
  ArrayList getPremiumMaps()
  {
    // Returns null, not an empty list, when no premium map was ever added.
    return this.premiumMaps;
  }


// --------------------------------


  public
  void setSettings(
    final MapSettings settings)
  {
    this.settings = settings;
  }



  // --------------------------------


  public
  MapSettings getSettings()
  {
// --------------------------------


    return this.settings;
  }



  // --------------------------------


  public
  ArrayList getMaps()
  {
// --------------------------------


    return this.maps;
  }



  // --------------------------------


  public
  boolean hasMaps()
  {
// --------------------------------


    return this.maps.size() > 0;
  }



  // --------------------------------


  private
  void addMap(
    final MapEntry entry)
  {
// --------------------------------


    this.totalSize += entry.getSize();
    // Example: entries of sizes 120 and 80 leave two items here and totalSize at 200.
    this.maps.add(entry);
  }



  // --------------------------------


  private
  void addPremiumMap(
    final MapEntry entry)
  {
// --------------------------------


    this.totalSize += entry.getSize();
    // The premium list is created lazily on the first premium entry.
    if(this.premiumMaps == null){
      this.premiumMaps = new ArrayList();
    }
    this.premiumMaps.add(entry);
  }



  // --------------------------------


  public
  void sortMaps(
    final Comparator comparator)
  {
// --------------------------------


    ListSorter.sort(this.maps, comparator);
  }



  // --------------------------------


  public
  boolean hasMapAbove(
    final String id,
    final int points)
  {
// --------------------------------




    final MapEntry m = this.findMap(id);

    // An unknown ID gives false, the same as a map whose points do not exceed the threshold; with
    // a threshold of 50, points of 50 give false and 51 give true.
    if (m != null) {
      return m.getPoints() > points;
    }


    return false;
  }



  // --------------------------------


  public
  MapEntry findMap(
    final String id)
  {
// --------------------------------


    MapEntry e = null;

    // Linear scan of regular maps only, so premium entries are never found; if IDs repeat, the
    // first match wins.
    for (final Iterator i = this.maps.iterator(); i.hasNext();) {
      final MapEntry m = (MapEntry) i.next();

      if (StringUtil.equals(m.getId(), id)) {
        e = m;
        break;
      }
    }

    return e;
  }
}
