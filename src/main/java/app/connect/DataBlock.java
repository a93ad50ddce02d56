package app.connect;

import java.io.IOException;

/**
 * A data block of a BlockFile. Its record is the room it has, the length of its data and the time
 * it was written, then the data; data that outgrows the room moves to a new, larger record.
 */
public class DataBlock {
  private final BlockFile blocks;
  /** Where the file keeps this block's offset. */
  private final long slot;
  long at;

  DataBlock(BlockFile blocks, long slot, long at) {
    this.blocks = blocks;
    this.slot = slot;
    this.at = at;
  }

  /** Appends a record with room for size bytes, rounded up to whole blocks; returns its offset. */
  static long allocate(BlockFile blocks, int size) throws IOException {
    int room = Math.max(1, (size + blocks.blockSize - 1) / blocks.blockSize) * blocks.blockSize;
    long at = blocks.append(16 + room);
    blocks.file.seek(at);
    blocks.file.writeInt(room);
    return at;
  }

  public byte[] getData() throws IOException {
    blocks.file.seek(at + 4);
    byte[] data = new byte[blocks.file.readInt()];
    blocks.file.readLong();
    blocks.file.readFully(data);
    return data;
  }

  /**
   * Writes data in place if it fits; otherwise moves the block to a new record with ratio times
   * the room the data needs.
   */
  public void write(byte[] data, long timestamp, double ratio) throws IOException {
    blocks.file.seek(at);
    if (blocks.file.readInt() < data.length) {
      at = allocate(blocks, (int) (data.length * ratio));
      blocks.writeLong(slot, at);
    }
    blocks.file.seek(at + 4);
    blocks.file.writeInt(data.length);
    blocks.file.writeLong(timestamp);
    blocks.file.write(data);
  }
}
