/*
 * Keeps a process-wide map from a folder's normalized path to a replacement display name, and
 * falls back to the folder's own name when no label or no text is set.
 */
package app.connect;

import java.util.HashMap;

public class DisplayNames {
	private static final HashMap overrides = new HashMap();

	public static void setDisplayName( final FolderNode folder, final String newName ) {
		overrides.put( folder.getPath(), new TextLabel( newName ) );
	}

	public static String nameFor( final FolderNode folder ) {
		final TextLabel label = (TextLabel)overrides.get( folder.getPath() );
		return label != null && label.text != null ? label.text : folder.getName();
	}
}
