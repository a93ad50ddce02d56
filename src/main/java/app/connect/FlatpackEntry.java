/*
 * A mutable holder for one entry's name and absolute data offset, refilled by FlatpackParser on
 * each nextEntry call.
 */
package app.connect;

public class FlatpackEntry
{

    final FlatpackParser parser;
    public String name = null;
    public long offset = 0;

    public FlatpackEntry( FlatpackParser parser )
    {

        this.parser = parser;

    }

}
