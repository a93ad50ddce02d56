package app.connect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file of trie nodes and data blocks: a header holding the file offsets of up to 16 tree roots,
 * then node and block records appended as they are made.
 */
public class BlockFile {
  private static final int TREES = 16;

  final RandomAccessFile file;
  /** Block records are sized in multiples of this. */
  final int blockSize;

  private BlockFile(File path, int blockSize) throws FileNotFoundException {
    this.file = new RandomAccessFile(path, "rw");
    this.blockSize = blockSize;
  }

  public static BlockFile open(File path, int blockSize) throws IOException {
    if (!path.isFile()) {
      throw new FileNotFoundException(path.getPath());
    }
    return new BlockFile(path, blockSize);
  }

  /** Makes a new, empty file at path, replacing any file there. */
  public static BlockFile create(File path, int blockSize) throws IOException {
    BlockFile blocks = new BlockFile(path, blockSize);
    blocks.file.setLength(0);
    blocks.file.setLength(TREES * 8);
    return blocks;
  }

  /** The table of tree roots, which is the file's header. */
  public BlockFile getDirectory() {
    return this;
  }

  /** Makes tree id a new root node with the given child and block slots; tag is not stored. */
  public TrieNode addTree(int id, int children, int blocks, Object tag) throws IOException {
    TrieNode root = TrieNode.create(this, children, blocks);
    writeLong(id * 8L, root.at);
    return root;
  }

  /** The root of tree id, or null if it was never made. */
  public TrieNode getTree(int id) throws IOException {
    long at = readLong(id * 8L);
    return at == 0 ? null : new TrieNode(this, at);
  }

  public void close() throws StorageException {
    try {
      file.close();
    } catch (IOException e) {
      throw new StorageException(e);
    }
  }

  /** Adds length zero bytes at the end of the file and returns their offset. */
  long append(long length) throws IOException {
    long at = file.length();
    file.setLength(at + length);
    return at;
  }

  long readLong(long at) throws IOException {
    file.seek(at);
    return file.readLong();
  }

  void writeLong(long at, long value) throws IOException {
    file.seek(at);
    file.writeLong(value);
  }
}
