/*
 * Mutable holder for the loaded program members, kept in the place cache under the members key.
 */
package app.connect;

class MembersHolder
{
	public ProfileList members=null;
}
