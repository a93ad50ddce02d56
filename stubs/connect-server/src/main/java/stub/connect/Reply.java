// A stand-in for the app's connect server, for local runs and tests: a ParamMap built in one
// expression.
package stub.connect;

import app.connect.ParamMap;

/**
 * A ParamMap with chained puts, for the stand-in's replies and records.
 */
final class Reply extends ParamMap {

  Reply with(String key, int value) {
    putInt(key, value);
    return this;
  }

  Reply with(String key, long value) {
    putLong(key, value);
    return this;
  }

  Reply with(String key, String value) {
    putString(key, value);
    return this;
  }

  Reply with(String key, boolean value) {
    putBoolean(key, value);
    return this;
  }

  Reply with(String key, byte[] value) {
    putBytes(key, value);
    return this;
  }

  static Reply ok(int requestCode) {
    return new Reply().with("R", requestCode);
  }

  static Reply refuse(int code, String text) {
    return new Reply().with("R", code).with("M", text);
  }
}
