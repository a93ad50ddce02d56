package app.connect;

/** An item of a choice menu: its text id (also its id), icon and group. */
public class ChoiceMenuItem {

  final int textId;
  final int iconId;
  final int group;

  ChoiceMenuItem(int textId, int iconId, int group) {
    this.textId = textId;
    this.iconId = iconId;
    this.group = group;
  }
}
