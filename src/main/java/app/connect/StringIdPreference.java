package app.connect;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

/**
 * A preference whose value is a string id, persisted as a string and read back when attached.
 */
public abstract class StringIdPreference extends Preference {

  public StringIdPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  public StringIdPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public StringIdPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StringIdPreference(Context context) {
    super(context);
  }

  protected abstract String _doGetDefaultStringIdOpt();

  @Override
  protected void onAttachedToHierarchy(PreferenceManager manager) {
    super.onAttachedToHierarchy(manager);
    _optCurrentStringId = getPersistedString(_doGetDefaultStringIdOpt());
  }

  /** Takes the new id at once, persists it and notifies the listeners. */
  protected void _doSetNewStringId_UIT(String stringId) {
    if (callChangeListener(stringId)) {
      _optCurrentStringId = stringId;
      persistString(stringId);
      notifyChanged();
    }
  }

  // Members ---------------------------------------------------------------------------------

  protected String _optCurrentStringId;
}
