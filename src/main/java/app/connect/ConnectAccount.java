package app.connect;

/**
  * A connect account exposing its name, address and location.
  */
public interface ConnectAccount extends AccountItem
{
	/**
	  * Returns the name of the account.
	  */
	
	String getName();
	
	/**
	  * Returns the address of the account.
	  */
	
	String getAddress();

	/**
	  * Returns the location of the account.
	  */

	GeoLocation getLocation();
}
