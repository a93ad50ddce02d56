package app.connect;

import android.view.View;

/**
 * A page section showing a card view.
 */
public class CardSection extends ViewItem {

  public CardSection(View card) {
    super(card);
  }
}
