package app.connect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Turns a ParamMap into bytes and back: a big-endian int count, then per entry the key
 * (DataOutput UTF), a one-letter type tag and the value (I int, J long, Z boolean, S UTF-8 string
 * and B bytes, each of the last two after an int length). A list of maps is an int count followed
 * by each encoded map after its int length.
 */
public class ParamCodec {

  public static byte[] encode(ParamMap params) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    try {
      out.writeInt(params.values.size());
      for (Map.Entry<String, Object> e : params.values.entrySet()) {
        out.writeUTF(e.getKey());
        Object v = e.getValue();
        if (v instanceof Integer) {
          out.writeByte('I');
          out.writeInt((Integer) v);
        } else if (v instanceof Long) {
          out.writeByte('J');
          out.writeLong((Long) v);
        } else if (v instanceof Boolean) {
          out.writeByte('Z');
          out.writeBoolean((Boolean) v);
        } else if (v instanceof String) {
          out.writeByte('S');
          writeBlock(out, ((String) v).getBytes(StandardCharsets.UTF_8));
        } else {
          out.writeByte('B');
          writeBlock(out, (byte[]) v);
        }
      }
    } catch (IOException e) {
      throw new IllegalStateException(e); // a ByteArrayOutputStream does not fail
    }
    return bytes.toByteArray();
  }

  /** Decodes an encoded map; null or no bytes give an empty map. */
  public static ParamMap decode(byte[] data) {
    ParamMap params = new ParamMap();
    if (data == null || data.length == 0) {
      return params;
    }
    try {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
      for (int n = in.readInt(); n > 0; n--) {
        String key = in.readUTF();
        int tag = in.readByte();
        Object v;
        switch (tag) {
          case 'I': v = in.readInt(); break;
          case 'J': v = in.readLong(); break;
          case 'Z': v = in.readBoolean(); break;
          case 'S': v = new String(readBlock(in), StandardCharsets.UTF_8); break;
          case 'B': v = readBlock(in); break;
          default: throw new IOException("unknown value type " + tag + " of '" + key + "'");
        }
        params.values.put(key, v);
      }
    } catch (IOException e) {
      throw new ParamFormatException("not an encoded ParamMap", e);
    }
    return params;
  }

  public static byte[] encodeList(ParamMap... list) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    try {
      out.writeInt(list.length);
      for (ParamMap params : list) {
        writeBlock(out, encode(params));
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return bytes.toByteArray();
  }

  /** Decodes a list written by encodeList; null or no bytes give an empty list. */
  public static ParamMap[] decodeList(byte[] data) {
    if (data == null || data.length == 0) {
      return new ParamMap[0];
    }
    try {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
      int n = in.readInt();
      if (n < 0 || n > in.available()) {
        throw new IOException("bad list size " + n);
      }
      ParamMap[] list = new ParamMap[n];
      for (int i = 0; i < n; i++) {
        list[i] = decode(readBlock(in));
      }
      return list;
    } catch (IOException e) {
      throw new ParamFormatException("not an encoded ParamMap list", e);
    }
  }

  public static byte[] serialize(ParamMap params) {
    return encode(params);
  }

  private static void writeBlock(DataOutputStream out, byte[] block) throws IOException {
    out.writeInt(block.length);
    out.write(block);
  }

  private static byte[] readBlock(DataInputStream in) throws IOException {
    int length = in.readInt();
    if (length < 0 || length > in.available()) {
      throw new IOException("bad length " + length);
    }
    byte[] block = new byte[length];
    in.readFully(block);
    return block;
  }
}
