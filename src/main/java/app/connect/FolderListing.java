package app.connect;

import java.util.ArrayList;

/** The subfolders of a folder as the store knows them; complete once the folder was synced. */
public class FolderListing implements FolderContent {

  public final ArrayList items;
  public final boolean complete;

  public FolderListing(ArrayList items, boolean complete) {
    this.items = items;
    this.complete = complete;
  }
}
