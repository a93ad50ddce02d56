package app.connect;

/** A search shown in an explorer, which can be run again after its results changed. */
public interface ExplorerSearch {
  void rerun();
}
