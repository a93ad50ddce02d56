/*
 * Keeps the names of the currently open XML elements, so subclasses can ask for the enclosing
 * element while they handle a tag.
 */
package app.connect;

import java.io.IOException;
import java.util.ArrayList;

/*
 * A helper class, holding a list of nested tags
 *
 */

public abstract class ElementStack implements XmlHandler {

    private final ArrayList tagStack = new ArrayList();

    @Override
    public final void start(String name, Attributes attrs) throws IOException {
        // Pushed before handleStart, so inside handleStart the top is the new tag and parentName
        // gives the element that contains it.
        push(name);
        handleStart(name, attrs);
    }

    @Override
    public final void end(String name) throws IOException {
        // handleEnd runs before pop, so the closing element is still on top and parentName still
        // gives its parent.
        handleEnd(name);
        pop();
    }

    private void push(String name) {
        tagStack.add(name);
    }

    private void pop() {
        tagStack.remove(tagStack.size() - 1);
    }

    protected String parentName() {
        // Null at the root level, when fewer than two names are open.
        return tagStack.size() >= 2 ? (String)tagStack.get(tagStack.size() - 2) : null;
    }

    protected abstract void handleStart(String tag, Attributes attrs) throws IOException;

    protected abstract void handleEnd(String tag) throws IOException;
}
