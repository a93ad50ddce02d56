package app.connect;

/**
 * A recorded point: location plus optional elevation (metres), time (ms, 0 = none), accuracy
 * (metres) and battery level (percent); segmentStart marks the first point of a line part.
 */
public class TrackPoint extends Coordinates {

  /** 1024 GPS weeks: the span a receiver with a rolled-over week counter lags behind. */
  static final long GPS_WEEK_ROLLOVER = 1024L * 7 * 24 * 3600 * 1000;

  float elevation = Float.NaN;
  long time;
  float accuracy = Float.NaN;
  int battery = -1;
  boolean segmentStart;

  public TrackPoint(double lon, double lat) {
    super(lon, lat);
  }

  public TrackPoint(TrackPoint other) {
    this(other.getX(), other.getY());
    elevation = other.elevation;
    time = other.time;
    accuracy = other.accuracy;
    battery = other.battery;
    segmentStart = other.segmentStart;
  }

  public long getTime() {
    return time;
  }

  public boolean hasTime() {
    return time != 0;
  }

  public void setTime(long time) {
    this.time = time;
  }

  /**
   * Sets the time; with fixRollover, a time that still lies 1024 GPS weeks or more in the past is
   * moved forward by 1024 weeks.
   */
  public void updateTime(long time, boolean fixRollover) {
    if (fixRollover && time != 0 && time + GPS_WEEK_ROLLOVER <= System.currentTimeMillis()) {
      time += GPS_WEEK_ROLLOVER;
    }
    this.time = time;
  }

  public boolean hasElevation() {
    return !Float.isNaN(elevation);
  }

  /** The elevation above sea level; no geoid model is applied, so both texts are alike. */
  public String getElevationEgmText() {
    return String.valueOf(Math.round(elevation));
  }

  public String getElevationWgs84Text() {
    return String.valueOf(Math.round(elevation));
  }

  public boolean hasAccuracy() {
    return !Float.isNaN(accuracy);
  }

  public String getAccuracyText() {
    return String.valueOf(Math.round(accuracy));
  }

  public boolean hasBattery() {
    return battery >= 0;
  }

  public int getBattery() {
    return battery;
  }
}
