package app.connect;

/** An item that stands for an account. */
public interface AccountItem {
}
