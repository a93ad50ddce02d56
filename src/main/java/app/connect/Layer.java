package app.connect;

import java.util.ArrayList;
import java.util.HashMap;

/** A layer of an archive being built: the shapes added to it, found by its id while open. */
public class Layer {

  private static final HashMap<Integer, Layer> open = new HashMap<>();
  private static int lastId;

  private final int id;
  final ArrayList<Object> shapes = new ArrayList<>();

  Layer() {
    synchronized (open) {
      id = ++lastId;
      open.put(id, this);
    }
  }

  public int getId() {
    return id;
  }

  static Layer get(int id) {
    synchronized (open) {
      return open.get(id);
    }
  }

  void close() {
    synchronized (open) {
      open.remove(id);
    }
  }
}
