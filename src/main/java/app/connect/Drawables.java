/*
 * Holds drawable resource ids as int constants copied from R.drawable, plus static helpers that
 * turn an id into a Drawable. Every helper goes through load, which asks the application Context
 * for the Drawable, and nothing is cached here. Subclasses reach the ids and helpers by
 * inheritance. Drawables loaded from one id can share constant state, which is why getTinted
 * mutates its Drawable before tinting it.
 */
package app.connect;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

/** The app's drawable ids and the loaders that turn them into Drawables from the application Context. */
public class Drawables {

  // Members ---

  public static final int app_action_account_24 = R.drawable.app_action_account_24;
  /**
   * Each constant takes the value of the R.drawable field with the same name, so callers can use
   * these names without referring to R.
   */
  public static final int app_action_backup_24 = R.drawable.app_action_backup_24;
  public static final int app_action_browse_24 = R.drawable.app_action_browse_24;
  public static final int app_action_close_24 = R.drawable.app_action_close_24;
  public static final int app_action_cloud_24 = R.drawable.app_action_cloud_24;
  public static final int app_action_cloud_check_24 = R.drawable.app_action_cloud_check_24;
  public static final int app_action_cloud_down_24 = R.drawable.app_action_cloud_down_24;
  public static final int app_action_cloud_off_24 = R.drawable.app_action_cloud_off_24;
  public static final int app_action_cloud_up_24 = R.drawable.app_action_cloud_up_24;
  public static final int app_action_create_24 = R.drawable.app_action_create_24;
  public static final int app_action_delete_24 = R.drawable.app_action_delete_24;
  public static final int app_action_details_edit_24 = R.drawable.app_action_details_edit_24;
  public static final int app_action_details_view_24 = R.drawable.app_action_details_view_24;
  public static final int app_action_exit_24 = R.drawable.app_action_exit_24;
  public static final int app_action_export_24 = R.drawable.app_action_export_24;
  public static final int app_action_import_24 = R.drawable.app_action_import_24;
  public static final int app_action_invert_24 = R.drawable.app_action_invert_24;
  public static final int app_action_lock_24 = R.drawable.app_action_lock_24;
  public static final int app_action_map_24 = R.drawable.app_action_map_24;
  public static final int app_action_memory_chip_24 = R.drawable.app_action_memory_chip_24;
  public static final int app_action_memory_sdcard_24 = R.drawable.app_action_memory_sdcard_24;
  public static final int app_action_menu_24 = R.drawable.app_action_menu_24;
  public static final int app_action_refresh_24 = R.drawable.app_action_refresh_24;
  public static final int app_action_rename_24 = R.drawable.app_action_rename_24;
  public static final int app_action_settings_24 = R.drawable.app_action_settings_24;
  public static final int app_action_share_24 = R.drawable.app_action_share_24;
  public static final int app_action_wait_24 = R.drawable.app_action_wait_24;
  public static final int atk_toolkit_explorer_cell_file_36 = R.drawable.atk_toolkit_explorer_cell_file_36;
  public static final int atk_toolkit_explorer_cell_folder_36 = R.drawable.atk_toolkit_explorer_cell_folder_36;
  public static final int atk_toolkit_explorer_cell_folder_overlay_hidden_36 = R.drawable.atk_toolkit_explorer_cell_folder_overlay_hidden_36;
  public static final int atk_toolkit_explorer_cell_folder_overlay_program_36 = R.drawable.atk_toolkit_explorer_cell_folder_overlay_program_36;
  public static final int atk_toolkit_explorer_cell_folder_overlay_visible_36 = R.drawable.atk_toolkit_explorer_cell_folder_overlay_visible_36;
  public static final int atk_toolkit_explorer_cell_member_36 = R.drawable.atk_toolkit_explorer_cell_member_36;
  public static final int atk_toolkit_explorer_cell_members_36 = R.drawable.atk_toolkit_explorer_cell_members_36;
  public static final int atk_toolkit_explorer_cell_user_36 = R.drawable.atk_toolkit_explorer_cell_user_36;
  public static final int atk_toolkit_explorer_cell_users_36 = R.drawable.atk_toolkit_explorer_cell_users_36;
  public static final int landmarks_explorer_cell_area_36 = R.drawable.landmarks_explorer_cell_area_36;
  public static final int landmarks_explorer_cell_path_36 = R.drawable.landmarks_explorer_cell_path_36;
  public static final int landmarks_explorer_cell_route_36 = R.drawable.landmarks_explorer_cell_route_36;

  // Loaders ---

  /** A new Drawable for the given drawable id. */
  public static Drawable load(int id) {
    // Context.getDrawable throws Resources.NotFoundException when no drawable has this id.
    return AppConfig.context().getDrawable(id);
  }

  /** A new Drawable for the given drawable id. */
  public static Drawable get(int id) {
    // Does exactly what load does, so each call loads afresh and the caller owns the result.
    return load(id);
  }

  /** A new Drawable for the given drawable id, to stand as an icon. */
  public static Drawable getIcon(int id) {
    // Also just load, with no icon-specific sizing or tinting applied.
    return load(id);
  }

  /** A new Drawable for the given drawable id, tinted with the given ARGB colour. */
  public static Drawable getTinted(int id, int color) {
    // mutate() gives this Drawable state of its own before the tint is set. Without it, other
    // Drawables from the same id that share constant state could show the tint too.
    Drawable drawable = load(id).mutate();
    drawable.setTint(color);
    return drawable;
  }

  /** The given Drawables stacked, the first at the bottom. */
  public static Drawable layer(Drawable[] layers) {
    // Layer 0 is drawn first and the last is on top. Each layer fills the LayerDrawable's bounds
    // unless its gravity or size is set, as createBadge does.
    return new LayerDrawable(layers);
  }

  /** The Drawable of the given id shrunk by the given factor and centred in its bounds. */
  public static Drawable scaled(int id, float factor) {
    // The float is the inset on each side as a fraction of the bounds, which leaves 1/factor of
    // each dimension. For factor 2: (1 - 0.5) / 2 = 0.25 per side, so the middle half remains. For
    // factor 4: 0.375 per side, leaving a quarter. Factor 1 gives 0, no shrinking.
    return new InsetDrawable(load(id), (1f - 1f / factor) / 2f);
  }
}
