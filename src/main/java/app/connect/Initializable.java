package app.connect;

/** Something that is set up by a call after it is made. */
public interface Initializable {
  void initialize();
}
