package app.connect;

/** A signed-in account's session state, under the name the member and alias tasks use. */
public interface AccountSession extends AccountKey {
}
