/*
 * The IOException subtype that RandomAccessChannel.toIOException returns in place of a
 * NullPointerException.
 */
package app.connect;

import java.io.IOException;

public class NullPointerIOException extends IOException {


    public NullPointerIOException() {
    }

}
