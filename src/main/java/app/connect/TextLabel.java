/*
 * Immutable holder for a display string; the text may be null.
 */
package app.connect;

public class TextLabel {

	public final String text;

	public TextLabel(String text) {
		this.text = text;
	}
}
