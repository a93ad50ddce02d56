/*
 * Account sheet for online placemarks. A title click opens the account at once when an active
 * instance exists; otherwise it asks the account for an instance, and PlacemarkLoadCallback opens
 * it later through PlacemarkAttachTask.
 */
package app.connect;

public class OnlinePlacemarksSheet extends AccountSheet {

  public OnlinePlacemarksSheet(Host host, AccountMenuController accountMenu, ResultMessages account) {
    super(host, account, Strings.get(LabelIds.connect_account_context_menu_account), Icons.get(IconIds.app_action_account_24));
    this.accountMenu = accountMenu;
  }
  
  final AccountMenuController accountMenu;

  @Override
  public void onClick_UIT(Object source, int id) {                            
    Session tracker = account.getActiveInstance();
    if (tracker != null) {
      accountMenu.openAccount(tracker);
    } else {
      PlacemarkLoadCallback callback = new PlacemarkLoadCallback(this);       
      account.requireInstance(host.activity(), LabelIds.core_features_online_placemarks_description_s, callback);    
    }
  }
}
