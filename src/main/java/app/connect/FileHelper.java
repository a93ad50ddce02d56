/*
 * Wraps NioFiles calls behind a global switch and turns any failure into a logged false result or
 * the caller's default value.
 */
package app.connect;

import java.io.File;

public class FileHelper {
	
	
	/**
	 * When this is false, both methods return their fallback without touching any file.
	 */
	public static boolean enabled = true;
	

	public static boolean moveFile(File from, File to) {

		boolean moved = false;
		if (enabled) {
			try {
				NioFiles.moveFile(from, to);
				moved = true;
			}
			catch (Throwable e) {

				Logger.warn(FileHelper.class, "doMoveFiles", Logger.describe(e));
			}
		}

		return moved;

	}


	public static String getFileOwner(String path, String defaultValue) {

		String owner = defaultValue;
		if (enabled) {
			try {

				owner = NioFiles.getOwnerName(path);
			}
			catch (Throwable e) {

				Logger.error(FileHelper.class, e, "getFileOwner");
			}
		}

		return owner;
	}
	

}
