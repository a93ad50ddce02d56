/*
 * Callback from PayloadHolder.setData after non-null data replaces the payload.
 */
package app.connect;

public interface PayloadListener {
    public void onDataChanged(PayloadHolder payload);
}
