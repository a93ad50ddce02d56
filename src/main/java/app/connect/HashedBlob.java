package app.connect;

 /*
 * 
 * Stores a parameter map together with its encoding and the hash of that encoding
 *  
 */

public class HashedBlob {

    public final long     hash;
    public final byte[]   encoded;
    public final ParamMap params;

    public static long hashOf(byte[] data) {
        return Math.abs(HashUtil.hash(data));
    }

    public HashedBlob(ParamMap params) {
        this.params = params;
        this.encoded = ParamCodec.encode(params);

        // The encoding and its hash are computed once, at construction.
        hash = hashOf(encoded);
    }
}
