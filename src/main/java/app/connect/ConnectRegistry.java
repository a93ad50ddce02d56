package app.connect;

/** The registry of the connect part's shared objects. */
public class ConnectRegistry {
}
