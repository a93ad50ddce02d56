/*
 * Holds the user payload bytes with a DataBuffer over them, and notifies one listener when new
 * bytes arrive.
 */
package app.connect;

public class PayloadHolder implements Releasable {
    private PayloadListener listener = null;
    private byte[]          rawData  = null;
    private DataBuffer      data     = new DataBuffer();

    @Override
    public void release() {
        // Only drops the listener; the data stays held.
        this.listener = null;
    }

    /**
     * Null input keeps the previous data and fires no event. The return value is the raw data held
     * afterward, so null input returns the old bytes.
     */
    public byte[] setData(byte[] rawData) {
        if (rawData != null) {
            DataBuffer data = new DataBuffer(rawData);
            this.rawData = rawData;
            this.data    = data;

            PayloadListener listener = this.listener;
            if (listener != null) {
                listener.onDataChanged(this);
            }
        }
        return this.rawData;
    }

    public void setListener(PayloadListener listener) {
        this.listener = listener;
    }

    public long getSize() {
        return this.data.size();
    }

    public DataBuffer getBuffer() {
        return this.data;
    }

    /**
     * The hash of the payload's raw data ("ph" of the map requests); 0 without data.
     */
    public long getHash() {
        return this.rawData != null ? HashedBlob.hashOf(this.rawData) : 0L;
    }
}
