/*
 * Stores a placemark's name as its "name" property, so a null name removes the entry.
 */
package app.connect;

/** A placemark's properties; its name is the "name" property. */
public class Metadata extends Attributes {

  public Metadata(String name) {
    setName(name);
  }

  public Metadata(PropertyMap source) {
    if (source != null) {
      putAll(source);
    }
  }

  public String getName() {
    return getString("name");
  }

  public void setName(String name) {
    if (name == null) {
      remove("name");
    } else {
      put("name", name);
    }
  }

  public String getNameOrDefault(String fallback) {
    String name = getName();
    // An empty name counts as missing, so a name of "" with fallback "Untitled" gives "Untitled".
    return name == null || name.isEmpty() ? fallback : name;
  }
}
