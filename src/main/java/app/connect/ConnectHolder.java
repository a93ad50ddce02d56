/*
 * Holds one process-wide ConnectRegistry in a mutable static field.
 */
package app.connect;

public class ConnectHolder
{
	public static ConnectRegistry shared = new ConnectRegistry();
}
