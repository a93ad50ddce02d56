package app.connect;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import java.util.ArrayList;

/** A titled list of choices, each a text with an optional icon, shown as a dialog. */
public class ChoiceMenu {

  private final Context context;
  private final ArrayList<ChoiceMenuItem> items = new ArrayList<>();
  private boolean icons;

  public ChoiceMenu(Context context) {
    this.context = context;
  }

  public void reset() {
    items.clear();
    icons = false;
  }

  /** The items of a choice menu all form one group, so the group is not kept. */
  public void setGroup(int group) {
  }

  public void enableIcons() {
    icons = true;
  }

  public void addItem(int textId, int iconId) {
    items.add(new ChoiceMenuItem(textId, iconId));
  }

  public void show(ChoiceMenuListener listener, String title) {
    ArrayList<String> labels = new ArrayList<>();
    for (ChoiceMenuItem item : items) {
      labels.add(context.getString(item.textId));
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
        android.R.layout.select_dialog_item, labels) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setCompoundDrawablesWithIntrinsicBounds(icons ? items.get(position).iconId : 0, 0, 0, 0);
        return view;
      }
    };
    new AlertDialog.Builder(context).setTitle(title).setAdapter(adapter, (dialog, which) ->
        listener.onItemSelected_UIT(this, items.get(which), items.get(which).textId)).show();
  }
}
