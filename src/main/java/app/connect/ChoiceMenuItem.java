package app.connect;

/** An item of a choice menu: its text id (also its id) and icon. */
public class ChoiceMenuItem {

  final int textId;
  final int iconId;

  ChoiceMenuItem(int textId, int iconId) {
    this.textId = textId;
    this.iconId = iconId;
  }
}
