/*
 * Explorer view built with the context of the given controller's activity.
 */
package app.connect;

public class BackupExplorerView extends ExplorerView {

  public BackupExplorerView(Controller controller) {
    super(controller.getActivity().getContext());
  }
}
