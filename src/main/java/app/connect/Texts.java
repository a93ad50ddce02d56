/*
 * Turns the string ids declared below into display text and builds compound texts from them. Every
 * id lookup ends in get(Context, int); the one-argument lookups reach it through
 * AppConfig.context(). format is the base of getString(int, ...) and plural, and
 * join(CharSequence, CharSequence) is the base of withLabel, combine, appendSuffix and join(int,
 * int). The helpers only concatenate strings and keep no state, so they can be called from any
 * thread that can read the Context's resources. TextIds extends this class, so the same constants
 * and helpers are also reachable under that name.
 */
package app.connect;

import android.content.Context;
import android.text.TextUtils;

/**
 * The app's string ids and the lookups that turn them into text, read from the application
 * Context's resources.
 */
public class Texts {

  // Members ---

  public static final int atk_metadata_copyright = R.string.atk_metadata_copyright;
  /**
   * Each constant copies its R.string id and adds no text of its own. The text comes only from the
   * lookups below, so a rename has to be made both here and in the resource files.
   */
  public static final int atk_metadata_creator = R.string.atk_metadata_creator;
  public static final int atk_metadata_date = R.string.atk_metadata_date;
  public static final int atk_metadata_email = R.string.atk_metadata_email;
  public static final int atk_metadata_file_path = R.string.atk_metadata_file_path;
  public static final int atk_metadata_id = R.string.atk_metadata_id;
  public static final int atk_metadata_name = R.string.atk_metadata_name;
  public static final int atk_metadata_password = R.string.atk_metadata_password;
  public static final int atk_metadata_size = R.string.atk_metadata_size;
  public static final int atk_metadata_source = R.string.atk_metadata_source;
  public static final int atk_metadata_statistics_duration = R.string.atk_metadata_statistics_duration;
  public static final int atk_metadata_statistics_speed = R.string.atk_metadata_statistics_speed;
  public static final int atk_metadata_username = R.string.atk_metadata_username;
  public static final int atk_metadata_version = R.string.atk_metadata_version;
  public static final int connect_account_button_verify = R.string.connect_account_button_verify;
  public static final int connect_account_connected_as_1p = R.string.connect_account_connected_as_1p;
  public static final int connect_account_context_menu_account = R.string.connect_account_context_menu_account;
  public static final int connect_account_context_menu_add_as_friend = R.string.connect_account_context_menu_add_as_friend;
  public static final int connect_account_context_menu_connect = R.string.connect_account_context_menu_connect;
  public static final int connect_account_context_menu_disconnect = R.string.connect_account_context_menu_disconnect;
  public static final int connect_account_context_menu_log_off = R.string.connect_account_context_menu_log_off;
  public static final int connect_account_dialog_log_off_s = R.string.connect_account_dialog_log_off_s;
  public static final int connect_account_dialog_wrong_version_s = R.string.connect_account_dialog_wrong_version_s;
  public static final int connect_account_explorer_category_friends = R.string.connect_account_explorer_category_friends;
  public static final int connect_account_explorer_category_users = R.string.connect_account_explorer_category_users;
  public static final int connect_account_explorer_name_friend = R.string.connect_account_explorer_name_friend;
  public static final int connect_account_explorer_name_my_friends_desc_s = R.string.connect_account_explorer_name_my_friends_desc_s;
  public static final int connect_account_explorer_name_my_friends_title = R.string.connect_account_explorer_name_my_friends_title;
  public static final int connect_account_explorer_name_user = R.string.connect_account_explorer_name_user;
  public static final int connect_account_forget_credentials_description_s = R.string.connect_account_forget_credentials_description_s;
  public static final int connect_account_forget_credentials_not_found_s = R.string.connect_account_forget_credentials_not_found_s;
  public static final int connect_account_forget_credentials_title_s = R.string.connect_account_forget_credentials_title_s;
  public static final int connect_account_not_connected = R.string.connect_account_not_connected;
  public static final int connect_account_phrase = R.string.connect_account_phrase;
  public static final int connect_account_programs_account_admin_desc_s = R.string.connect_account_programs_account_admin_desc_s;
  public static final int connect_account_programs_account_managed_desc_s = R.string.connect_account_programs_account_managed_desc_s;
  public static final int connect_account_programs_create_credentials = R.string.connect_account_programs_create_credentials;
  public static final int connect_account_programs_create_credentials_desc_s = R.string.connect_account_programs_create_credentials_desc_s;
  public static final int connect_account_programs_folder_name_shared_with_admin = R.string.connect_account_programs_folder_name_shared_with_admin;
  public static final int connect_account_programs_folder_name_shared_with_members = R.string.connect_account_programs_folder_name_shared_with_members;
  public static final int connect_account_programs_folder_name_shares_desc = R.string.connect_account_programs_folder_name_shares_desc;
  public static final int connect_account_programs_log_off_member_desc_s = R.string.connect_account_programs_log_off_member_desc_s;
  public static final int connect_account_programs_managed_accounts_desc_s = R.string.connect_account_programs_managed_accounts_desc_s;
  public static final int connect_account_programs_managed_accounts_title = R.string.connect_account_programs_managed_accounts_title;
  public static final int connect_account_programs_my_admin = R.string.connect_account_programs_my_admin;
  public static final int connect_account_signin_button = R.string.connect_account_signin_button;
  public static final int connect_account_signin_failed_s = R.string.connect_account_signin_failed_s;
  public static final int connect_account_signin_password_desc = R.string.connect_account_signin_password_desc;
  public static final int connect_account_signin_username_desc = R.string.connect_account_signin_username_desc;
  public static final int connect_account_signup_button = R.string.connect_account_signup_button;
  public static final int connect_account_signup_desc_s = R.string.connect_account_signup_desc_s;
  public static final int connect_account_signup_entry_exists_1p = R.string.connect_account_signup_entry_exists_1p;
  public static final int connect_account_toast_connection_failed_s = R.string.connect_account_toast_connection_failed_s;
  public static final int connect_account_toast_maintenance_s = R.string.connect_account_toast_maintenance_s;
  public static final int connect_account_toast_too_much_sessions_s = R.string.connect_account_toast_too_much_sessions_s;
  public static final int connect_account_verification_not_matching = R.string.connect_account_verification_not_matching;
  public static final int connect_account_verify_email_message_s = R.string.connect_account_verify_email_message_s;
  public static final int connect_account_verify_email_pin_sent_s = R.string.connect_account_verify_email_pin_sent_s;
  public static final int core_backups_list_create_s = R.string.core_backups_list_create_s;
  public static final int core_backups_list_empty_s = R.string.core_backups_list_empty_s;
  public static final int core_button_backup = R.string.core_button_backup;
  public static final int core_button_browse = R.string.core_button_browse;
  public static final int core_button_cancel = R.string.core_button_cancel;
  public static final int core_button_convert_to = R.string.core_button_convert_to;
  public static final int core_button_copy = R.string.core_button_copy;
  public static final int core_button_cut = R.string.core_button_cut;
  public static final int core_button_delete = R.string.core_button_delete;
  public static final int core_button_details = R.string.core_button_details;
  public static final int core_button_display = R.string.core_button_display;
  public static final int core_button_edit = R.string.core_button_edit;
  public static final int core_button_edit_details = R.string.core_button_edit_details;
  public static final int core_button_group = R.string.core_button_group;
  public static final int core_button_no = R.string.core_button_no;
  public static final int core_button_ok = R.string.core_button_ok;
  public static final int core_button_refresh = R.string.core_button_refresh;
  public static final int core_button_rename = R.string.core_button_rename;
  public static final int core_button_restore = R.string.core_button_restore;
  public static final int core_button_reverse_order = R.string.core_button_reverse_order;
  public static final int core_button_settings = R.string.core_button_settings;
  public static final int core_button_share = R.string.core_button_share;
  public static final int core_button_undisplay = R.string.core_button_undisplay;
  public static final int core_button_update = R.string.core_button_update;
  public static final int core_details_category_metadata = R.string.core_details_category_metadata;
  public static final int core_explorer_address_device = R.string.core_explorer_address_device;
  public static final int core_explorer_category_files = R.string.core_explorer_category_files;
  public static final int core_explorer_category_folders = R.string.core_explorer_category_folders;
  public static final int core_explorer_name_file = R.string.core_explorer_name_file;
  public static final int core_explorer_name_folder = R.string.core_explorer_name_folder;
  public static final int core_features_add_support_1p = R.string.core_features_add_support_1p;
  public static final int core_features_online_placemarks_description_s = R.string.core_features_online_placemarks_description_s;
  public static final int core_safecheck_bad_signature = R.string.core_safecheck_bad_signature;
  public static final int core_toolkit_error_format = R.string.core_toolkit_error_format;
  public static final int core_toolkit_error_network = R.string.core_toolkit_error_network;
  public static final int core_toolkit_error_no_network = R.string.core_toolkit_error_no_network;
  public static final int core_toolkit_error_occured_s = R.string.core_toolkit_error_occured_s;
  public static final int core_toolkit_error_unknown = R.string.core_toolkit_error_unknown;
  public static final int core_toolkit_error_write_no_grants_s = R.string.core_toolkit_error_write_no_grants_s;
  public static final int core_toolkit_field_required = R.string.core_toolkit_field_required;
  public static final int core_toolkit_loading = R.string.core_toolkit_loading;
  public static final int core_toolkit_please_wait = R.string.core_toolkit_please_wait;
  public static final int core_toolkit_question_are_you_sure_s = R.string.core_toolkit_question_are_you_sure_s;
  public static final int core_toolkit_success = R.string.core_toolkit_success;
  public static final int core_utils_error_1p = R.string.core_utils_error_1p;
  public static final int core_utils_errors_1p = R.string.core_utils_errors_1p;
  public static final int core_utils_size_high = R.string.core_utils_size_high;
  public static final int core_utils_size_low = R.string.core_utils_size_low;
  public static final int landmarks_explorer_name_area = R.string.landmarks_explorer_name_area;
  public static final int landmarks_explorer_name_path = R.string.landmarks_explorer_name_path;
  public static final int landmarks_explorer_name_route = R.string.landmarks_explorer_name_route;
  public static final int landmarks_explorer_name_track = R.string.landmarks_explorer_name_track;
  public static final int landmarks_folder_name_my_landmarks = R.string.landmarks_folder_name_my_landmarks;
  public static final int landmarks_import_options_fix_gps_week_rollover = R.string.landmarks_import_options_fix_gps_week_rollover;
  public static final int landmarks_ldks_create_poi_title = R.string.landmarks_ldks_create_poi_title;
  public static final int landmarks_ldks_explorer_header_pendings_1p = R.string.landmarks_ldks_explorer_header_pendings_1p;
  public static final int landmarks_ldks_explorer_header_title_offline_s = R.string.landmarks_ldks_explorer_header_title_offline_s;
  public static final int landmarks_ldks_explorer_header_up_to_date_s = R.string.landmarks_ldks_explorer_header_up_to_date_s;
  public static final int landmarks_ldks_explorer_name_my_landmarks_title = R.string.landmarks_ldks_explorer_name_my_landmarks_title;
  public static final int landmarks_ldks_provider_title = R.string.landmarks_ldks_provider_title;
  public static final int landmarks_submenu_title = R.string.landmarks_submenu_title;
  public static final int maps_features_display_description_1p = R.string.maps_features_display_description_1p;
  public static final int maps_onboard_provider_title = R.string.maps_onboard_provider_title;
  public static final int search_dialog_no_results_p = R.string.search_dialog_no_results_p;
  public static final int settings_canvas_zoom_type_adjust_zoom = R.string.settings_canvas_zoom_type_adjust_zoom;
  public static final int settings_canvas_zoom_type_long_press = R.string.settings_canvas_zoom_type_long_press;
  public static final int settings_canvas_zoom_type_mode_buttons = R.string.settings_canvas_zoom_type_mode_buttons;
  public static final int settings_canvas_zoom_type_mode_slider = R.string.settings_canvas_zoom_type_mode_slider;
  public static final int settings_canvas_zoom_type_shortcuts_s = R.string.settings_canvas_zoom_type_shortcuts_s;
  public static final int settings_canvas_zoom_type_tap_press_zoom = R.string.settings_canvas_zoom_type_tap_press_zoom;
  public static final int settings_canvas_zoom_type_volume_keys = R.string.settings_canvas_zoom_type_volume_keys;

  // Lookups ---

  /** The text of the given string id, read through the given Context. */
  public static String get(Context context, int id) {
    // Context.getString throws Resources.NotFoundException for an id with no string resource, so a
    // stale or zero id fails here and not later.
    return context.getString(id);
  }

  /** The text of the given string id. */
  public static String get(int id) {
    // Depends on AppConfig.context() already returning a usable Context, because it is called
    // without any Context from the caller.
    return get(AppConfig.context(), id);
  }

  /** The text of the given string id. */
  public static String getText(int id) {
    // Gives the same result as get(int); it is only a second name for that lookup.
    return get(id);
  }

  /** The text of the given string id, formatted with the given arguments if any. */
  public static String getString(int id, Object... args) {
    // With no arguments, format returns the plain text at its early return, so getString(id) never
    // passes the text through String.format.
    return format(id, args);
  }

  /** The given text as a String. */
  public static String getString(CharSequence text) {
    // Only converts the type, so a null text throws a NullPointerException here.
    return text.toString();
  }

  /**
   * The text of the given id formatted with the given arguments. A text without a placeholder
   * gets the arguments after a colon, so "Update" with a message reads "Update: message".
   */
  public static String format(int id, Object... args) {
    // Read first so that both branches below work on the text for the current configuration.
    String text = get(id);
    // The early return keeps a text with no arguments away from String.format, so a literal "%" in
    // such a text is returned unchanged.
    if (args.length == 0) {
      return text;
    }
    // Any "%" in the text sends it to String.format, so such a text must be a valid format string
    // for the given arguments. Otherwise the arguments are appended: "Update" with ("a", "b")
    // becomes "Update: a, b", while "%1$d items" with (3) becomes "3 items".
    return text.contains("%") ? String.format(text, args) : text + ": " + TextUtils.join(", ", args);
  }

  /** The text of the given id as a sentence: ending with a full stop unless it has a final mark. */
  public static String getSentence(int id) {
    // Read once and used in both branches of the test below.
    String text = get(id);
    // matches() must cover the whole text, so the class only checks the last character. "Done"
    // becomes "Done.", while "Done!" and "Wait…" stay as they are. An empty text does not match
    // and becomes ".".
    return text.matches(".*[.!?\u2026]$") ? text : text + ".";
  }

  /** The text of the given id as a progress text: followed by an ellipsis. */
  public static String getProgressText(int id) {
    // Appends the single ellipsis character, not three dots, and does not check for an ellipsis
    // that is already there. "Loading" becomes "Loading…".
    return get(id) + "\u2026";
  }

  /** The given text with its first letter in upper case. */
  public static String toTitle(String text) {
    // The isEmpty check avoids charAt(0) throwing on "". Only the first char changes, so "my
    // track" becomes "My track" and the rest keeps its case.
    return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
  }

  /** A name set apart within a text: after a space, in quotes. */
  public static String emphasize(CharSequence name) {
    // The leading space lets the result follow a word directly: "Delete" + emphasize("Home") gives
    // "Delete “Home”". The name is appended without escaping, so any quotes inside it stay.
    return " \u201c" + name + "\u201d";
  }

  /** A value that follows its label: after a colon. */
  public static String formatValue(CharSequence value) {
    // Made to be appended to a label: "Size" + formatValue("12 MB") gives "Size: 12 MB".
    return ": " + value;
  }

  /** The value followed by the text of the label id in brackets: "12 MB (Backup)". */
  public static String withLabel(String value, int labelId) {
    // Only the label is looked up; the value goes in unchanged as the first part of join.
    return join(value, get(labelId));
  }

  /** The first text followed by the second in brackets: "12 (3 errors)". */
  public static String join(CharSequence first, CharSequence second) {
    // The base of the other join-style helpers. Both parts are turned into text by concatenation,
    // so a null part shows as "null".
    return first + " (" + second + ")";
  }

  /** The texts of both ids, the second in brackets: "Password (Update)". */
  public static String join(int firstId, int secondId) {
    // Looks up both ids before joining, so an unknown id in either slot throws before any text is
    // built.
    return join(get(firstId), get(secondId));
  }

  /** The texts of both ids, the second in brackets: "Convert to (Copy)". */
  public static String combine(int firstId, int secondId) {
    // Gives the same result as join(int, int); the two names let callers pick whichever reads
    // better.
    return join(firstId, secondId);
  }

  /** The given name followed by the text of the suffix id in brackets: "Track (Reverse order)". */
  public static String appendSuffix(String name, int suffixId) {
    // Like withLabel, but reads as a name with a suffix; "Track" and the reverse-order id give
    // "Track (Reverse order)".
    return join(name, get(suffixId));
  }

  /** The count formatted with the singular id when it is 1, with the plural id otherwise. */
  public static String plural(int count, int oneId, int manyId) {
    // Only a count of exactly 1 picks oneId, so 0 and negative counts use manyId. The count is
    // boxed as the single argument of format: "%d errors" with 3 gives "3 errors", while a text
    // without a placeholder, such as "Errors", gives "Errors: 3".
    return format(count == 1 ? oneId : manyId, count);
  }
}
