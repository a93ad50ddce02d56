package app.connect;

/**
 *  Convert IDs to/from their encoded text format
 *
 */
public class ObfuscatedIdCodec {
    /**
     *  Encode a long ID as text.
     *
     *  @param id the ID
     *  @return the encoded ID
     */
    public static String encodeId(long id) {
        // Encodes the 8 bytes of the long. decodeId reverses this.
        return StringUtil.encodeBytes(StreamWriter.longToBytes(id));
    }
    /**
     *  Decode a text ID back into a long ID.
     *
     *  Counterpart: see encodeId(long).
     *
     *  @param s encoded ID
     *  @return the ID, or 0 on null input
     *  @throws InvalidIdException if s does not decode to 8 bytes
     */
    public static long decodeId(String s) throws InvalidIdException {                
        // Null decodes to 0 rather than throwing. Any string that does not yield exactly 8 bytes
        // is rejected, since an id is one long.
        if (s != null) {
            byte[] data = StringUtil.decodeBytes(s);
            if (data == null || data.length != 8) {
                throw new InvalidIdException("Invalid obfuscated data: '" + s + "'");
            } else {
                return StreamReader.bytesToLong(data);
            }
        }
        return 0;
    }
}
