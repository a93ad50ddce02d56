/*
 * Folds an int's low two bytes together by XOR, then inverts the bits.
 */
package app.connect;

public class ByteChecksum {
    public static byte checksumByte(int n) {
        byte b = (byte)(n & 0xff);
        byte hi = (byte)((n >>> 8) & 0xff);
        b ^= hi;
        b = (byte)(~b);
        return b;
    }
}
