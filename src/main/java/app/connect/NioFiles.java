/*
 * Thin wrappers over java.nio.file: a move replaces an existing target, and the owner lookup
 * reports a symbolic link's own owner, not its target's.
 */
package app.connect;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class NioFiles
{

	public static void moveFile(File from, File to) throws IOException {
		Files.move(
					Paths.get(from.getAbsolutePath() ),
					Paths.get( to.getAbsolutePath() ),
					StandardCopyOption.REPLACE_EXISTING);
				
	}

	public static String getOwnerName(String path) throws IOException {
		
		return Files.getOwner(Paths.get(path), LinkOption.NOFOLLOW_LINKS).getName();
	}

}
