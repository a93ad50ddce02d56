package app.connect;

/** Hears which item of a choice menu was picked; id is the item's text id. */
public interface ChoiceMenuListener {
  void onItemSelected_UIT(ChoiceMenu menu, ChoiceMenuItem item, int id);
}
