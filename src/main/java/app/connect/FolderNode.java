/*
 * Wraps a directory File with its normalized absolute path, lazily counted child files and
 * folders, and a cached access check. Counts start at -1 and are filled by scan or listSubfolders,
 * both of which skip hidden and null entries; the count getters scan on first use. File-system
 * queries delegate to FileOps and PathUtil, and the display name comes from DisplayNames, keyed by
 * the normalized path.
 */
package app.connect;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FolderNode {
	private final String path;
	private final File file;
	private final String name;
	private int folderCount;
	private int fileCount;
	/**
	 * 0 means not yet checked, 1 accessible and 2 not accessible, as set by isAccessible.
	 */
	private int accessState;

	public FolderNode( final File file ) {
		this.folderCount = -1;
		this.fileCount = -1;
		this.accessState = 0;
		if ( file == null ) throw new NullPointerException( "Folder file cannot be null!" );
		this.file = file;
		this.name = file.getName();
		this.path = PathUtil.normalize( (String)TextUtil.clean( file.getAbsolutePath() ) );
	}

	public FolderNode( final String absPath ) {
		this( new File( absPath ) );
	}

	public FolderNode scan() {
		final File[] files = listFiles();
		int fc = 0;
		int dc = 0;
		for ( final File directChild : files ) {
			if ( directChild == null || directChild.isHidden() ) continue;
			if ( FileOps.isDirectory( directChild ) ) {
				++dc;
			} else {
				++fc;
			}
		}
		this.folderCount = dc;
		this.fileCount = fc;
		return this;
	}

	/**
	 * Only fileCount is tested, because scan and listSubfolders always set both counts together.
	 */
	public boolean isScanned() {
		return this.fileCount >= 0;
	}

	private void ensureScanned() {
		if ( !isScanned() ) {
			scan();
		}
	}

	public int getChildCount() {
		ensureScanned();
		// A folder with 3 visible files and 2 visible subfolders returns 5.
		return this.fileCount + this.folderCount;
	}

	public int getFileCount() {
		ensureScanned();
		return this.fileCount;
	}

	public int getFolderCount() {
		ensureScanned();
		return this.folderCount;
	}

	public String getName() {
		return this.name;
	}

	public String getPath() {
		return this.path;
	}

	public String getDisplayName() {
		return DisplayNames.nameFor( this );
	}

	public String getCanonicalPath() throws IOException {
		return PathUtil.normalize( this.file.getCanonicalPath() );
	}

	@Override
	public String toString() {
		return getPath();
	}

	@Override
	public boolean equals( final Object other ) {
		return other instanceof FolderNode && this.file.equals( ((FolderNode)other).file );
	}

	@Override
	public int hashCode() {
		return getPath().hashCode();
	}

	public boolean isDirectory() {
		return FileOps.isDirectory( this.file );
	}

	public long getLength() {
		return FileOps.length( this.file );
	}

	public boolean exists() {
		return FileOps.exists( this.file );
	}

	public boolean isReadable() {
		return FileOps.canRead( this.file );
	}

	/**
	 * Without forceCheck nothing is cached, and FileOps is asked each time. A forced check runs
	 * PathUtil.checkAccess once and keeps the outcome until resetAccess.
	 */
	public boolean isAccessible( final boolean forceCheck ) {
		if ( this.accessState == 0 ) {
			if ( !forceCheck ) return FileOps.isAccessible( this.file );
			this.accessState = PathUtil.checkAccess( this, true, true ) == null ? 1 : 2;
		}
		return this.accessState == 1;
	}

	public void resetAccess() {
		this.accessState = 0;
	}

	/**
	 * File.listFiles returns null when the path is not a directory or cannot be read; an empty
	 * array is returned instead so callers can loop without a null check.
	 */
	public File[] listFiles() {
		final File[] files = this.file.listFiles();
		return files != null ? files : new File[0];
	}

	/**
	 * Also refreshes folderCount and fileCount, so a caller that lists subfolders need not scan
	 * again.
	 */
	public ArrayList listSubfolders() {
		final ArrayList subfolders = new ArrayList();
		final File[] files = listFiles();
		int fc = 0;
		int dc = 0;
		for ( final File directChild : files ) {
			if ( directChild == null || directChild.isHidden() ) continue;
			if ( FileOps.isDirectory( directChild ) ) {
				++dc;
				subfolders.add( new FolderNode( directChild ) );
			} else {
				++fc;
			}
		}
		this.folderCount = dc;
		this.fileCount = fc;
		return subfolders;
	}

	public long getSpace( final int flags ) {
		return PathUtil.getSpace( this.file, flags );
	}

	/**
	 * A plain string prefix test on the normalized paths, so a folder also counts as inside
	 * itself.
	 */
	public boolean isInside( final FolderNode otherFolder ) {
		return otherFolder != null && getPath().startsWith( otherFolder.getPath() ); 
	}

	public FolderNode getParent() {
		final File parentFile = this.file.getParentFile();
		return parentFile != null?new FolderNode( parentFile )  : null;
	}

	/**
	 * Returns null when there is no parent; otherwise it returns the parent path ending in the
	 * separator, so "/a/b/c" gives "/a/b/" on Unix.
	 */
	public String getParentPath() {
		String parentPath = this.file.getParent();
		if ( parentPath == null || parentPath.length() == 0 ) {
			parentPath = null;
		} else if ( parentPath.charAt( parentPath.length() - 1 ) != File.separatorChar ) {
			parentPath += File.separatorChar;
		}
		return parentPath;
	}

	public boolean canExecute() {
		return FileOps.canExecute( this.file );
	}

	public boolean isLink() {
		return FileOps.isLink( this.file );
	}

	public boolean copyTo( final FolderNode target ) {
		return FileOps.copy( this.file, target.file );
	}
}
