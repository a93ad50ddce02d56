package app.connect;

/**
 * A view that shows a CellModel.
 */
public interface Cell {
  Cell bindModel(CellModel model);
}
