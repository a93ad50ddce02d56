/*
 * View delegate for the backups explorer's action bar. It claims views of type BackupExplorerView
 * and creates new ones bound to the owning explorer.
 */
package app.connect;

import android.content.Context;
import android.view.View;

public class BackupExplorerDelegate extends ViewDelegate {
  private final BackupsExplorer owner;
  
  public BackupExplorerDelegate(BackupsExplorer owner) {
    super(owner.getActivity().getContext());
    
    this.owner = owner;
  }

  @Override
  protected boolean matches(final View view) {
    return view instanceof BackupExplorerView;
  }

  @Override
  protected ItemView createView(Context context) {
    return new BackupExplorerView(owner);
  }
}
