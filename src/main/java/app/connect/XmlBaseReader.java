package app.connect;

import java.io.IOException;
import java.io.Reader;

/**
 * The character cursor of an XML tokenizer: current is the character under the cursor (-1 at
 * the end), tokenType the kind of the token just read (11 name, 12 "=", 21 data, 31 start tag,
 * 32 "</", 41 ">", 42 "/>", -1 end) and the token buffer its text. read calls a subclass's
 * nextToken for each token and reports the elements to an XmlHandler.
 */
public abstract class XmlBaseReader {

  protected final Reader reader;
  protected int current;
  protected int tokenType;
  protected int line = 1;
  protected int column;
  private final StringBuilder token = new StringBuilder();

  protected XmlBaseReader(Reader reader) {
    this.reader = reader;
  }

  /** Reads the next token: tokenType and, for names and data, the token text. */
  public abstract void nextToken() throws XmlParseException, XmlSyntaxException;

  /** Puts the cursor on the first character and reads the first token. */
  protected void initialize() throws XmlParseException, XmlSyntaxException {
    advance();
    nextToken();
  }

  protected void advance() throws XmlParseException {
    try {
      current = reader.read();
    } catch (IOException e) {
      throw new XmlParseException(Logger.describe(e));
    }
    if (current == '\n') {
      line++;
      column = 0;
    } else {
      column++;
    }
  }

  protected void resetToken() {
    token.setLength(0);
  }

  /** Ends a token whose last character is under the cursor, and steps past it. */
  protected void setToken(int type) throws XmlParseException {
    tokenType = type;
    advance();
  }

  /** Collects characters into the token until the cursor is on the given one (or the end). */
  protected void skipUntil(char end) throws XmlParseException {
    while (current != end && current != -1) {
      appendChar();
    }
  }

  /** Collects characters until the given text has been read; the cursor stays on its last one. */
  protected void skipUntil(String end) throws XmlParseException {
    while (current != -1) {
      token.append((char) current);
      if (token.length() >= end.length() && token.lastIndexOf(end) == token.length() - end.length()) {
        token.setLength(token.length() - end.length());
        return;
      }
      advance();
    }
  }

  protected void appendChar() throws XmlParseException {
    token.append((char) current);
    advance();
  }

  protected String describePosition() {
    return "line " + line + ", column " + column;
  }

  /** The text of the last name or data token. */
  public String getToken() {
    return token.toString();
  }

  /** Reads the rest of the document, reporting each element with its unescaped attributes. */
  public void read(XmlHandler handler) throws IOException, XmlParseException, XmlSyntaxException {
    while (tokenType != -1) {
      if (tokenType == 31) {
        nextToken();
        String name = getToken();
        Attributes attributes = new Attributes();
        nextToken();
        while (tokenType == 11) {
          String key = getToken();
          nextToken();
          nextToken();
          attributes.put(key, unescape(getToken()));
          nextToken();
        }
        handler.start(name, attributes);
        if (tokenType == 42) {
          handler.end(name);
        }
      } else if (tokenType == 32) {
        nextToken();
        handler.end(getToken());
        nextToken();
      }
      nextToken();
    }
  }

  private static String unescape(String s) {
    return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
        .replace("&apos;", "'").replace("&amp;", "&");
  }
}
