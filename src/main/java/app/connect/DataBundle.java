package app.connect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A ParamMap that is read from and written to a data stream: its encoded length, then its
 * ParamCodec bytes.
 */
public class DataBundle extends ParamMap {

  public static DataBundle read(DataInputStream in) throws IOException {
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    DataBundle bundle = new DataBundle();
    bundle.values.putAll(ParamCodec.decode(data).values);
    return bundle;
  }

  public static void write(DataOutputStream out, DataBundle bundle) throws IOException {
    byte[] data = ParamCodec.encode(bundle);
    out.writeInt(data.length);
    out.write(data);
  }
}
