/*
 * Box for an ItemIndex result; value stays null until something assigns it.
 */
package app.connect;

class ResultHolder
{
    public ItemIndex value;

    public ResultHolder()
    {
        super();

        this.value = null;
    }
}
