/*
 * Archive reader callback that copies what it visits into one shared LdkWriter while keeping the
 * folder nesting. Each folder start adds the folder, each folder end closes it, and the files met
 * in between are added inside it. Cancellation is read from the shared progress dialog.
 */
package app.connect;

import java.io.IOException;

class LandmarkFileWriter
  extends ArchiveReaderListener
{

  private final LdkWriter writer;
  private final ProgressDialog progress;

  final PlacemarkActions manager;

  LandmarkFileWriter(
    PlacemarkActions manager,
    LdkWriter writer,
    ProgressDialog progress)
  {
    this.manager = manager;
    this.writer = writer;
    this.progress = progress;
  }

  @Override
  public void onFolderStart(Directory folder)
    throws IOException
  {
    writer.add(folder.resolve((String) null));
  }

  @Override
  public void onFolderEnd(Directory folder) {
    writer.endFolder();
  }

  @Override
  public void onFile(FileEntry inputFile)
    throws IOException
  {
    writer.add(inputFile);
  }

  @Override
  public boolean isCancelled() {
    return progress.isCancelled();
  }
}
