package app.connect;

/** An event listener, under the name the connect core uses; the event bus calls it as an EventHandler. */
public interface ChannelListener extends EventHandler {
}
