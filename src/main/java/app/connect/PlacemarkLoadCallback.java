package app.connect;

/**
 * The {@link InstanceCallback} that is invoked when the placemarks tracker is loaded.
 */
class PlacemarkLoadCallback implements InstanceCallback {
  /**
   * Opens the account once the tracker becomes available after login.
   */
  final OnlinePlacemarksSheet owner;

  PlacemarkLoadCallback(OnlinePlacemarksSheet owner) {
    this.owner = owner;
  }

  @Override
  public void onInstanceReady(ConnectInstance tracker) {        
    // Opening is posted as a task rather than done inside the callback.
    Dispatch.post(new PlacemarkAttachTask(this, this, tracker));
  }  
  
}
