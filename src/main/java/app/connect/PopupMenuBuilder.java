/*
 * Collects menu entries in the order they are added, tagging each with the group that is current
 * when it is added. show sorts a copy of the entries by order and lays them out as rows in a
 * scrolling AlertDialog. A 1 dp line goes where the group changes or a separator sat. Tapping a
 * row closes the dialog. An entry without sub-items is then reported to the listener. An entry
 * with sub-items instead opens a new dialog of those sub-items, titled with the row's text,
 * through the same path.
 */
package app.connect;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Builds a menu of items, separators and submenus and shows it as a list dialog under a title.
 */
public class PopupMenuBuilder {

  public PopupMenuBuilder(Context context) {
    this.context = context;
  }

  // The list always shows icons, the title and the group lines, so these settings need no change.

  public void enableIcons() {
  }

  public void enableHeader() {
  }

  public void setGrouped() {
  }

  public void setDividers() {
  }

  public void initStyle() {
  }

  public void initLayout() {
  }

  public void addPrimaryGroup() {
  }

  public void addSecondaryGroup() {
  }

  /**
   * Puts the items added next in the given group.
   */
  public void setDefaultGroup(int group) {
    // Only entries added after this call take the new group; entries already added keep the group
    // they were given.
    this.group = group;
  }

  public void setGroup(int group) {
    setDefaultGroup(group);
  }

  public void beginGroup(int group) {
    setDefaultGroup(group);
  }

  public MenuEntry addItem(int labelId, int iconId) {
    return addItem(labelId, null, iconId);
  }

  /**
   * With null text, open shows the string resource named by id, so id must then be a string id; id
   * 0 is reserved for separators.
   */
  public MenuEntry addItem(int id, CharSequence text, int iconId) {
    MenuEntry item = new MenuEntry(id, 0);
    item.text = text;
    item.icon = iconId;
    item.group = group;
    return addEntry(item);
  }

  public MenuEntry addPlainItem(int labelId, int iconId) {
    return addItem(labelId, iconId);
  }

  public MenuEntry addEntry(MenuEntry entry) {
    entries.add(entry);
    return entry;
  }

  public void addSubmenu(SubMenuBuilder submenu) {
    addEntry(submenu);
  }

  public void addSubMenu(SubMenuBuilder submenu) {
    addEntry(submenu);
  }

  public void addSeparator() {
    // An id-0 entry is never drawn as a row; open only takes it as a sign that a line comes before
    // the next item.
    addEntry(new MenuEntry(0, 0)).setGroup(group);
  }

  public void show(MenuItemListener listener, int titleId) {
    show(listener, context.getText(titleId));
  }

  public void show(MenuItemListener listener, CharSequence title) {
    open(entries, listener, title);
  }

  private void open(ArrayList<MenuEntry> list, MenuItemListener listener, CharSequence title) {
    // Sorting a copy keeps the builder's own list in insertion order; List.sort is stable, so
    // entries of equal order keep the order they were added in.
    ArrayList<MenuEntry> sorted = new ArrayList<>(list);
    sorted.sort(Comparator.comparingInt(entry -> entry.order));

    LinearLayout rows = ViewFactory.get().newLinearLayout(context, LinearLayout.VERTICAL);
    ScrollView scroll = new ScrollView(context);
    scroll.addView(rows);
    AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(scroll).create();

    // lastGroup stays null until the first row, so the first row never counts as a group change.
    boolean parted = false;
    Integer lastGroup = null;

    for (MenuEntry entry : sorted) {
      if (entry.id == 0) {
        parted = true;
        continue;
      }
      // No line is drawn before the first row, so leading separators draw nothing, and several
      // separators in a row give one line. For example, the entries A (group 1), separator, B
      // (group 1), C (group 2) draw lines before B and before C.
      if ((parted || (lastGroup != null && entry.group != lastGroup)) && rows.getChildCount() > 0) {
        View line = new View(context);
        line.setBackgroundColor(0x1F000000);
        rows.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            DisplayUtil.dpToPx(1)));
      }
      parted = false;
      lastGroup = entry.group;

      TextView row = ViewFactory.get().plainText(context,
          entry.text != null ? entry.text : context.getText(entry.id));
      row.setTextSize(16);
      row.setCompoundDrawablesWithIntrinsicBounds(entry.icon, 0, 0, 0);
      row.setCompoundDrawablePadding(DisplayUtil.dpToPx(16));
      ViewFactory.get().setPadding(row, 24, 14, 24, 14);
      row.setOnClickListener(view -> {
        // The dialog is closed before anything else, so a submenu's dialog replaces this one
        // rather than stacking on it.
        dialog.dismiss();

        if (entry.items.isEmpty()) {
          listener.onItemSelected_UIT(this, entry, entry.id);
        } else {
          open(entry.items, listener, row.getText());
        }
      });
      rows.addView(row);
    }
    dialog.show();
  }

  // Members ---

  private final Context context;
  /**
   * show does not clear this list, so calling show again shows the same entries.
   */
  private final ArrayList<MenuEntry> entries = new ArrayList<>();

  /**
   * The group of the items added next.
   */
  private int group;
}
