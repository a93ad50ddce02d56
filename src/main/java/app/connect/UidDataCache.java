/*
 * A persistent map from string uid to DataBundle, kept in a BlockFile and addressed by the uid's
 * hash code through a three-level trie whose last level holds blocks. The file is opened on first
 * use: get never creates it, but put does. Each block stores the uid ahead of the bundle, so a
 * read can tell apart two uids that share a hash. get and put log failures and report them as null
 * or false instead of throwing.
 */
package app.connect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class UidDataCache
{
    private final LogChannel log;
    private final File cacheFile;
    private final int blockSize;

    private long timestamp = 0;
    /**
     * timestamp and ratio are passed to every DataBlock.write. setRatio affects only later writes.
     */
    private double ratio = 1.1;
    private BlockFile store = null;

    /**
     * This stays true until the first open attempt. After that it is false even if opening failed,
     * so a failed open is not retried and get and put keep returning null and false until clear
     * resets it.
     */
    private boolean unopened = true;

    // the cache file is opened (or created) lazily on first access
    public UidDataCache( int blockSize, File cacheFile, LogChannel log )
    {
        this.blockSize = blockSize;
        this.cacheFile = cacheFile;
        this.log = log;
    }

    public UidDataCache( int blockSize, File cacheFile )
    {
        this( blockSize, cacheFile, new LogChannel() );
    }

    public void setRatio( double ratio )
    {
        this.ratio = ratio;
    }

    public void clear() throws StorageException
    {

        if ( store != null )
            store.close();

        store = null;
        // Resetting unopened lets the next put create a fresh file once the old one is deleted.
        unopened = true;

        FileUtil.delete( cacheFile );

    }

    public DataBundle get( String uid )
    {

        return readCachedData( ensureOpen( false ), uid );

    }

    public boolean put( String uid, DataBundle data )
    {

        return writeCachedData( ensureOpen( true ), uid, data );

    }

    private BlockFile ensureOpen( boolean create )
    {

        if ( ( store == null ) && unopened )
        {

            // A get on a missing file leaves unopened true and returns null, so a later put can
            // still create the file.
            if ( create || FileUtil.exists( cacheFile ) )
            {

                unopened = false;

                store = openFile( cacheFile );

            }

        }

        return store;

    }

    private BlockFile openFile( File storeFile )
    {

        BlockFile h = null; // returned file handle, if successfully opened (or created)

        try
        {

            if ( FileUtil.exists( storeFile ) )
            {

                Logger.debug( this, "openning cache file " + FileStreams.describe( storeFile ) + "..." );

                h = BlockFile.open( storeFile, blockSize );

            }

            else
            {

                Logger.debug( this, "creating new cache file '" + FileStreams.describe( storeFile ) + "'..." );

                h = BlockFile.create( storeFile, blockSize );

                // add root node
                h.getDirectory().addTree( 0, 256, 0, null );

            }

        }

        catch ( Throwable e )
        {

            Logger.debug( this, "_doOpenCacheFileOpt", "Unable to open cache file: " + Logger.describe( e ) );

            h = null;

        }

        return h;

    }

    private DataBundle readCachedData( BlockFile cacheStore, String uid )
    {

        DataBundle data = null;

        // A null uid or a store that is not open gives null without touching the file.
        if ( ( cacheStore != null ) && ( uid != null ) )
        {

            try
            {

                data = readByUid( cacheStore, uid );

            }

            catch ( Throwable e )
            {

                log.warn( this, "_getCachedDataOpt", Logger.describe( e ) );

            }

        }

        return data;

    }

    private boolean writeCachedData( BlockFile cacheStore, String uid, DataBundle data )
    {

        boolean success = false;

        if ( ( cacheStore != null ) && ( uid != null ) )
        {

            try
            {

                writeByUid( cacheStore, uid, data );

                success = true;

            }

            catch ( Throwable e )
            {

                log.warn( this, "_doCacheData", Logger.describe( e ) );

            }

        }

        return success;

    }

    /*********************************************************************************************************************************
     ********							 cache R/W ops										              ********
     *********************************************************************************************************************************/

    private DataBundle readByUid( BlockFile blockFile, String uid ) throws IOException
    {

        // get UID hash
        int uidHash = uid.hashCode();

        DataBundle data = null;

        TrieNode node = null;

        DataBlock block = null;

        // get byte as trie path coordinates
        int byte0 = uidHash & 0xFF;
        // Example: hash 0x12345678 gives byte0 0x78, byte1 0x56, byte2 0x34 and byte3 0x12.
        // Masking with 0xFF keeps each value in 0 to 255, even for negative hashes.
        int byte1 = ( uidHash >> 8 ) & 0xFF;
        int byte2 = ( uidHash >> 16 ) & 0xFF;
        int byte3 = ( uidHash >> 24 ) & 0xFF;

        // traverse trie and load block from store
        node = blockFile.getDirectory().getTree( 0 ).getChild( byte0 );
        // A missing node at any level means no uid with this hash was written, so the result stays
        // null.
        if ( node != null ) node = node.getChild( byte1 );
        if ( node != null ) node = node.getChild( byte2 );
        if ( node != null ) block = node.getBlock( byte3 );

        if ( block != null )
        {

            // get block as stream
            DataInputStream dis = new DataInputStream( new ByteArrayInputStream( block.getData() ) );

            // read data frame from block
            int size = dis.readInt();
            // The int at the start of the block is passed to DataInputUtil.readString to read back
            // the uid stored with the bundle.
            String u = DataInputUtil.readString( dis, size );

            // Uids with equal hashes share one block, so the stored uid decides whether the bundle
            // belongs to the uid asked for.
            if ( StringUtil.equals( u, uid ) )
                data = DataBundle.read( dis );

            else log.info( this, "_doReadCachedDataByUidOpt",
                        "UIDs collision: asked '" + uid + "', got '" + u + "'" );

        }

        return data;

    }

    private void writeByUid( BlockFile blockFile, String uid, DataBundle data ) throws IOException
    {

        // get UID hash
        int uidHash = uid.hashCode();

        // get byte as trie path coordinates
        int byte0 = uidHash & 0xFF;
        int byte1 = ( uidHash >> 8 ) & 0xFF;
        int byte2 = ( uidHash >> 16 ) & 0xFF;
        int byte3 = ( uidHash >> 24 ) & 0xFF;

        // traverse trie from root node and write block to store
        writeLevel1( uid, data, blockFile.getDirectory().getTree( 0 ), byte0, byte1, byte2, byte3 );

    }

    /**
     * writeLevel1 to writeLevel3 create missing nodes on the way down. Levels one and two are
     * added with (256, 0) and level three with (0, 256), matching getBlock being used only on
     * level-three nodes.
     */
    private void writeLevel1( String uid, DataBundle data, TrieNode tsp, int i, int j, int k, int l ) throws IOException
    {

        // load or create, and write from next byte
        TrieNode tsp2 = tsp.getChild( i );

        if ( tsp2 != null ) writeLevel2( uid, data, tsp2, j, k, l );

        else writeLevel2( uid, data, tsp.addChild( i, 256, 0, null ), j, k, l );

    }

    private void writeLevel2( String uid, DataBundle data, TrieNode tsp2, int j, int k, int l ) throws IOException
    {

        // load or create, and write from next byte
        TrieNode tsp3 = tsp2.getChild( j );

        // A node missing at this level is created with (256, 0), like level one, so it can hold
        // further children.
        if ( tsp3 != null ) writeLevel3( uid, data, tsp3, k, l );

        else writeLevel3( uid, data, tsp2.addChild( j, 256, 0, null ), k, l );

    }

    private void writeLevel3( String uid, DataBundle data, TrieNode tsp3, int k, int l ) throws IOException
    {

        // load or create, and write from next byte
        TrieNode tsp4 = tsp3.getChild( k );

        if ( tsp4 != null ) writeBlock( uid, data, tsp4, l );

        else writeBlock( uid, data, tsp3.addChild( k, 0, 256, null ), l );

    }

    private void writeBlock( String uid, DataBundle data, TrieNode tsp4, int l ) throws IOException
    {

        // load file block or create it
        DataBlock block = tsp4.getBlock( l );

        // An existing block is overwritten, so a uid whose hash matches an earlier uid replaces
        // that entry.
        if ( block == null )
            block = tsp4.addBlock( l );

        // set block data
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream( baos );

        // The uid is written first and the bundle second, the order readByUid reads them in.
        DataOutputUtil.writeString( dos, uid );
        DataBundle.write( dos, data );

        // write file block
        block.write( baos.toByteArray(), timestamp, ratio );

    }

}
