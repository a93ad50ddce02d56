/*
 * Presents a preference whose click opens a popup for choosing zoom controls: on-screen buttons
 * and slider flags stored as this preference's string id, plus shortcut toggles and a tap-press
 * zoom speed kept directly in AppSettings. Each popup item flips one setting as soon as it is
 * selected. The speed is stored as an index packed into an int under a mask and shift, and
 * getTapPressZoomSpeedValue turns that packed int back into a ratio from the table. The seek bar,
 * the popup builder and the item listener share the same setting keys and defaults, so the checked
 * state shown matches what a toggle inverts.
 */
package net.zenvaro.mb.autoload;

import android.content.Context;
import android.util.AttributeSet;

import app.connect.AppFlags;
import app.connect.AppSettings;
import app.connect.AppTexts;
import app.connect.ContextTexts;
import app.connect.Logger;
import app.connect.MathUtils;
import app.connect.OnProgressChangedListener;
import app.connect.PopupDialog;
import app.connect.PopupItem;
import app.connect.PopupItemListener;
import app.connect.SeekBarView;
import app.connect.StringIdPreference;
import app.connect.StringIds;
import app.connect.TextIds;
import app.connect.ValueUtils;
import app.connect.ViewFactory;
import app.connect.ZoomModes;

public class mbZoomControlsPreference extends StringIdPreference
{
    /*
     * Static items
     */

    public static final int SHIFT_TAP_PRESS_ZOOM_SPEED = 0;
    /**
     * Three-bit field at bit 0 (0b111), so a stored index can be 0..7 although the ratio table
     * only has indexes 0..6.
     */
    public static final int FLAG_TAP_PRESS_ZOOM_SPEED = 0x7 << SHIFT_TAP_PRESS_ZOOM_SPEED;

    // RATIO INTERVALS:
    private static final float[] _RATIOS_TAP_PRESS_ZOOM_SPEED = new float[] {

        +0.10f, // MIN VALUE (0)
        +0.17f  // (+0.07)
                , +0.24f  // (+0.07)
                , +0.31f  // (+0.07)
                , +0.38f  // (+0.07)
                , +0.45f  // (+0.07)
                , +0.52f  // (+0.07) MAX VALUE (6)
    };

    /*
     * Global settings
     */

    private static int _getGlobalValueFromSettingValues(
        final int zoomLevel)
    {
        int zoomSpeedValue = 0;

        zoomSpeedValue = zoomSpeedValue | (zoomLevel << SHIFT_TAP_PRESS_ZOOM_SPEED);

        return zoomSpeedValue;
    }

    /**
     * With shift 0 the packed value is simply 5, which getTapPressZoomSpeedValue maps to 0.45f.
     */
    public static final int DEFAULT_GLOBAL_VALUE
                    = _getGlobalValueFromSettingValues(5/* = index of 0.45f */);

    /*
     * Constructor(s)
     */

    public mbZoomControlsPreference(
        final Context context,
        final AttributeSet attrs,
        final int defStyle,
        final int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
    }

    public mbZoomControlsPreference(
        final Context context,
        final AttributeSet attrs,
        final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public mbZoomControlsPreference(
        final Context context,
        final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public mbZoomControlsPreference(
        final Context context)
    {
        super(context);
    }

    /*
     *
     */

    @Override
    protected String _doGetDefaultStringIdOpt()
    {
        return StringIds.fromInt(2);
    }

    /*
     * Getters
     */

    public static float getTapPressZoomSpeedValue(
        final int globalValue)
    {
        // Extract the current zoom speed index using mask & shift...
        final int zoomSpeedIndex = ValueUtils.getMasked(globalValue, FLAG_TAP_PRESS_ZOOM_SPEED,
                                         SHIFT_TAP_PRESS_ZOOM_SPEED);

        // Just to be safe...
        final int validIndex = MathUtils.clamp(zoomSpeedIndex, 0, _RATIOS_TAP_PRESS_ZOOM_SPEED.length - 1);

        // Return item at index
        return _RATIOS_TAP_PRESS_ZOOM_SPEED[validIndex];
    }

    /**
     * Builds the popup on each click: the two mode checks, a shortcuts header, three shortcut
     * checks, then the tap-press check with its speed slider, and finally shows it with the shared
     * item listener. Any failure while building is logged and no dialog is shown.
     */
    @Override
    protected void onClick()
    {
        try
        {
            final Context applicationContext = getContext().getApplicationContext();

            // Created before the listeners so the tap-press toggle can enable or disable it after
            // the popup is open.
            final SeekBarView sbZoomSpeed = new SeekBarView(getContext());

            // Main listener:
            final PopupItemListener itemListener = new PopupItemListener() {
                @Override
                public void onItemSelected_UIT(
                    final PopupDialog popupAlert,
                    final PopupItem layout,
                    final int itemId)
                {
                    // Recomputes the zoom type from the current id with the buttons flag inverted
                    // and the slider flag kept, then stores the new id.
                    if(itemId == TextIds.settings_canvas_zoom_type_mode_buttons)
                    {
                        final int newZoomType
                            = ValueUtils.parseBoundedInt(_optCurrentStringId, 1, 4, 2);

                        final boolean autoBox = ZoomModes.hasButtons(newZoomType);
                        final boolean sliderBox = ZoomModes.hasSlider(newZoomType);

                        _doSetNewStringId_UIT(StringIds.fromInt(ZoomModes.fromFlags(!autoBox, sliderBox)));
                    }
                    else if(itemId == TextIds.settings_canvas_zoom_type_mode_slider)
                    {
                        // Same as the buttons case but inverts the slider flag and keeps the
                        // buttons flag.
                        final int newZoomType
                            = ValueUtils.parseBoundedInt(_optCurrentStringId, 1, 4, 2);

                        final boolean autoBox = ZoomModes.hasButtons(newZoomType);
                        final boolean sliderBox = ZoomModes.hasSlider(newZoomType);

                        _doSetNewStringId_UIT(StringIds.fromInt(ZoomModes.fromFlags(autoBox, !sliderBox)));
                    }
                    else if(itemId == TextIds.settings_canvas_zoom_type_volume_keys)
                    {
                        // Each shortcut toggle reads its flag with the same default used when the
                        // check item was added, so the first toggle inverts the state the user
                        // saw.
                        final boolean volumeZoom
                            = !AppSettings.getBoolean(applicationContext, "Canvas_Volume_Zoom",
                                                true);

                        AppSettings.setBoolean(applicationContext, "Canvas_Volume_Zoom",
                                                  volumeZoom);
                    }
                    else if(itemId == TextIds.settings_canvas_zoom_type_adjust_zoom)
                    {
                        final boolean adjustZoom
                            = !AppSettings.getBoolean(applicationContext, "Canvas_Lock_Zoom",
                                                AppFlags.lockZoomDefault);

                        AppSettings.setBoolean(applicationContext, "Canvas_Lock_Zoom",
                                                  adjustZoom);
                    }
                    else if(itemId == TextIds.settings_canvas_zoom_type_long_press)
                    {
                        final boolean zoomLongPress
                            = !AppSettings.getBoolean(applicationContext, "Zoom_Ctrl_LngPress",
                                                false);

                        AppSettings.setBoolean(applicationContext, "Zoom_Ctrl_LngPress",
                                                  zoomLongPress);
                    }
                    else if(itemId == TextIds.settings_canvas_zoom_type_tap_press_zoom)
                    {
                        final boolean tapPressZoom
                            = !AppSettings.getBoolean(applicationContext, "Zoom_Ctrl_TapPress",
                                                false);

                        AppSettings.setBoolean(applicationContext, "Zoom_Ctrl_TapPress",
                                                  tapPressZoom);

                        // Refresh seekbar state
                        sbZoomSpeed.setActive(tapPressZoom);
                    }
                }
            };

            // Slider listener:
            final OnProgressChangedListener progressListener = new OnProgressChangedListener() {
                // Read-modify-write of the packed value so only the speed bits change; if nothing
                // is stored yet, the default (index 5) is the base. The progress is at most 6
                // because the bar's maximum is set from the table length.
                @Override
                public void onProgressChanged_UIT(
                    final SeekBarView seekbarView,
                    final int seekbarProgress,
                    final boolean fromUser)
                {
                    // Read current level, update value then save:
                    final int globalLevel
                        = AppSettings.getInt(applicationContext, "Zoom_Ctrl_TapPressS",
                                                     DEFAULT_GLOBAL_VALUE);

                    final int updatedLevel
                        = ValueUtils.setMasked(globalLevel, seekbarProgress,
                                FLAG_TAP_PRESS_ZOOM_SPEED, SHIFT_TAP_PRESS_ZOOM_SPEED);

                    AppSettings.setInt(applicationContext, "Zoom_Ctrl_TapPressS",
                                              updatedLevel);
                }
            };

            // Current zoom type, parsed with the same 1, 4 and 2 arguments as in the listener,
            // decides which mode checks start ticked.
            final int zoomType
                = ValueUtils.parseBoundedInt(_optCurrentStringId, 1, 4, 2);

            final PopupDialog popupAlert = new PopupDialog(getContext());

            popupAlert.initItems();

            popupAlert.addCheckItem(TextIds.settings_canvas_zoom_type_mode_buttons,
                                   ZoomModes.hasButtons(zoomType));

            popupAlert.addCheckItem(TextIds.settings_canvas_zoom_type_mode_slider,
                                   ZoomModes.hasSlider(zoomType));

            popupAlert.addSeparator();

            popupAlert.addView(ViewFactory.get().createHeader(
                popupAlert.getText(TextIds.settings_canvas_zoom_type_shortcuts_s),
                32, 6, 4, 4));

            {
                popupAlert.addCheckItem(TextIds.settings_canvas_zoom_type_volume_keys,
                    AppSettings.getBoolean(applicationContext, "Canvas_Volume_Zoom",
                                                   true));
            }

            {
                popupAlert.addCheckItem(TextIds.settings_canvas_zoom_type_adjust_zoom,
                    AppSettings.getBoolean(applicationContext, "Canvas_Lock_Zoom",
                                                   AppFlags.lockZoomDefault));
            }

            {
                popupAlert.addCheckItem(TextIds.settings_canvas_zoom_type_long_press,
                    AppSettings.getBoolean(applicationContext, "Zoom_Ctrl_LngPress",
                                                   false));
            }

            {
                final boolean tapPressZoom
                    = AppSettings.getBoolean(applicationContext, "Zoom_Ctrl_TapPress",
                                                   false);

                popupAlert.addCheckItem(TextIds.settings_canvas_zoom_type_tap_press_zoom,
                             tapPressZoom);

                popupAlert.addView(ViewFactory.get().createHeader(
                    ContextTexts.get(getContext(), TextIds.atk_metadata_statistics_speed), 57, 4, 0, 0));

                sbZoomSpeed.setLabels(AppTexts.get(TextIds.core_utils_size_low),
                                      AppTexts.get(TextIds.core_utils_size_high));

                // Maximum of 6 keeps every slider position a valid index into the ratio table and
                // within the 3-bit field.
                sbZoomSpeed.setMaxValue(_RATIOS_TAP_PRESS_ZOOM_SPEED.length - 1);

                sbZoomSpeed.resetMinValue();

                sbZoomSpeed.setActive(tapPressZoom);

                final int currentLevel
                    = AppSettings.getInt(applicationContext, "Zoom_Ctrl_TapPressS",
                                                   DEFAULT_GLOBAL_VALUE);

                // Unpacks the stored index for the initial position; the clamp used by
                // getTapPressZoomSpeedValue is not applied here.
                final int sbLevel = ValueUtils.getMasked(currentLevel, FLAG_TAP_PRESS_ZOOM_SPEED,
                                                SHIFT_TAP_PRESS_ZOOM_SPEED);

                sbZoomSpeed.setCurrentProgress_UIT(sbLevel);

                // Attached only after the initial progress is set, so that initial positioning
                // does not run through the save listener.
                sbZoomSpeed.setProgressListener(progressListener);

                popupAlert.addView(ViewFactory.get().createWrapper(sbZoomSpeed, 56,
                    0, 14, 4));
            }

            {
                popupAlert.show(itemListener, getTitle());
            }
        }
        catch(final Throwable t)
        {
            Logger.logError(this, t, "onClick");
        }
    }
}
