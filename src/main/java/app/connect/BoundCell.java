package app.connect;

/**
 * A Cell whose model can be changed after binding.
 */
public interface BoundCell extends Cell {
  BoundCell updateModel(CellModel model);
}
