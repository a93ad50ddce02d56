package app.connect;

/**
 * The share helper, under the name the credentials dialog uses.
 */
public class ShareUtil extends Intents {
}
