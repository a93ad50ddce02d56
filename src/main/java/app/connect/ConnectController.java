package app.connect;

/** A signed-in account, under the name the friends and members loaders use; ConnectInstance implements it. */
public interface ConnectController extends Session {
}
