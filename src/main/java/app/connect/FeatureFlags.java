package app.connect;

/** The app's fixed feature switches and setting defaults. */
public class FeatureFlags {

  /** A placemark's changed name is checked when its details are confirmed. */
  public static final boolean validateNames = true;

  /** Default of the "Canvas_Lock_Zoom" setting. */
  public static final boolean lockZoomDefault = false;

  /** Placemarks are kept on the device, so their controller is there without a tracker. */
  public static boolean isLocal() {
    return true;
  }
}
