package app.connect;

/**
 * Zoom control modes 1..4: 1 + (buttons ? 1 : 0) + (slider ? 2 : 0), so 2 is "buttons only".
 */
public final class ZoomModes {

  public static boolean hasButtons(int mode) {
    return ((mode - 1) & 1) != 0;
  }

  public static boolean hasSlider(int mode) {
    return ((mode - 1) & 2) != 0;
  }

  public static int fromFlags(boolean buttons, boolean slider) {
    return 1 + (buttons ? 1 : 0) + (slider ? 2 : 0);
  }
}
