/*
 * Adds no members; an implementer only has to satisfy ConnectAccount.
 */
package app.connect;

public interface ConnectAccountListener extends ConnectAccount
{
}
