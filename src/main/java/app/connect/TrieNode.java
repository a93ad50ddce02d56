package app.connect;

import java.io.IOException;

/**
 * A node of a BlockFile trie. Its record is the child count and the block count, then one file
 * offset per child slot and per block slot (0 while the slot is empty).
 */
public class TrieNode {
  private final BlockFile blocks;
  final long at;

  TrieNode(BlockFile blocks, long at) {
    this.blocks = blocks;
    this.at = at;
  }

  static TrieNode create(BlockFile blocks, int children, int blockCount) throws IOException {
    long at = blocks.append(8 + 8L * (children + blockCount));
    blocks.file.seek(at);
    blocks.file.writeInt(children);
    blocks.file.writeInt(blockCount);
    return new TrieNode(blocks, at);
  }

  /** The child in slot i, or null. */
  public TrieNode getChild(int i) throws IOException {
    long child = blocks.readLong(at + 8 + 8L * i);
    return child == 0 ? null : new TrieNode(blocks, child);
  }

  /** Makes the child in slot i a new node with the given child and block slots; tag is not stored. */
  public TrieNode addChild(int i, int children, int blockCount, Object tag) throws IOException {
    TrieNode child = create(blocks, children, blockCount);
    blocks.writeLong(at + 8 + 8L * i, child.at);
    return child;
  }

  /** The data block in block slot i, or null. */
  public DataBlock getBlock(int i) throws IOException {
    long slot = blockSlot(i);
    long block = blocks.readLong(slot);
    return block == 0 ? null : new DataBlock(blocks, slot, block);
  }

  /** Makes block slot i an empty data block. */
  public DataBlock addBlock(int i) throws IOException {
    long slot = blockSlot(i);
    DataBlock block = new DataBlock(blocks, slot, DataBlock.allocate(blocks, 0));
    blocks.writeLong(slot, block.at);
    return block;
  }

  private long blockSlot(int i) throws IOException {
    blocks.file.seek(at);
    return at + 8 + 8L * (blocks.file.readInt() + i);
  }
}
