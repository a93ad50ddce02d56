/*
 * Splits XML text into tokens, one per nextToken call. Each call skips whitespace and markup that
 * yields no token, such as processing instructions, comments and declarations. It then sets
 * tokenType for a tag opening, a closing-tag start, a name, '=', a quoted or CDATA value, '>' or
 * '/>'. Quoted values and CDATA bodies are scanned with skipUntil and reported as data, and names
 * are collected with appendChar. The stream constructor first searches the leading characters for
 * '<' before reading the first token.
 */
package app.connect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 *  Tokenizes an XML stream.
 */
public class XmlTokenizer extends XmlBaseReader {
    public XmlTokenizer(Reader data) throws XmlParseException, XmlSyntaxException {
        super(data);
        initialize();
    }

    public XmlTokenizer(InputStream data, String encoding) throws XmlParseException, XmlSyntaxException, IOException {
        // Decodes with the named charset through a 32768-character buffer; an unknown encoding
        // name fails in InputStreamReader with an IOException.
        super(new BufferedReader(new InputStreamReader(data, encoding), 32768));
        skipToTagStart();
    }
    
    /** 
     *  Skip to find start of XML tag - take in consideration, that there may be some arbitrary BOM characters etc.
     *
     */
    private void skipToTagStart() throws XmlParseException, XmlSyntaxException, IOException  {
        int firstChar = reader.read();
        // Checks up to 100 more characters for '<', for example to get past a byte order mark. End
        // of input before that is accepted and becomes an end-of-file token.
        if (firstChar != '<' && firstChar != -1) {
            // check for BOM block
            int idx = 0;
            do {
                try {
                    // Read failures inside this loop are rethrown as XmlParseException, while a
                    // failure on the very first read propagates as IOException.
                    firstChar = reader.read();
                } catch (Throwable t) {
                    throw new XmlParseException(Logger.describe(t));
                }
                idx++;
            } while (firstChar != '<' && firstChar != -1 && idx < 100);
            if (firstChar != '<' && firstChar != -1) {
                throw new XmlParseException("unrecognized xml file: no '<' found!");
            }
        }
        // set current character to first tag start character
        current = firstChar; 
        // current holds the '<' itself, so the first token is the tag opening rather than what
        // follows it.
        nextToken();
    }

    private boolean isNameChar(boolean firstChar) {
        // Letters, ':' and '_' may start a name, while digits, '-' and '.' may only continue one;
        // "a1" is one name, but "1a" has no valid start.
        return (current == ':') || (current == '_') || (current >= 'a' && current <= 'z') || (current >= 'A' && current <= 'Z') || (!firstChar && ((current == '-') || (current == '.') || (current >= '0' && current <= '9')));
    }

    @Override
    public void nextToken() throws XmlParseException, XmlSyntaxException {
        // Repeats until a token is complete, stepping one character after each pass that only
        // skipped something; reaching end of input sets the end-of-file type and stops.
        while (!processNextToken()) {
            advance();
            // we have EOF or error
            if (current == -1) {
                tokenType = -1; // end of file
                break;
            }
        } 
    }

    // return: true, if a complete token was read
    private boolean processNextToken() throws XmlParseException, XmlSyntaxException {
        boolean tokenReady = false;
        resetToken();
        // skip whitespace (and empty first lines)
        while (current == ' ' || current == '\n' || current == '\r' || current == '\t') {
            advance();
        }
        if (current == -1) {
            tokenType = -1; // end of file
            tokenReady = true;
        } else {
            if (current == '<') {
                // start of xml-tag currently
                advance();
                if (current == '/') {
                    // end of tag
                    setToken(32);
                    tokenReady = true;
                } else if (current == '?') {
                    // Processing instructions such as the XML declaration produce no token, and
                    // scanning continues after them.
                    skipUntil('>');
                } else if (current == '!') {
                    // markup declaration, CDATA section or comment
                    advance();
                    // Six steps move from the first '[' over "CDATA" to the second '[' of
                    // "<![CDATA["; the body then runs up to "]]>".
                    if (current == '[') {
                        // skip [CDATA[
                        for (int i = 0; i < 6; i++) {
                            advance();
                        }
                        if (current == '[') {
                            // CDATA Section                    
                            advance();
                            skipUntil("]]>");                   
                            setToken(21); // data
                            return true;
                        } else {
                            // unknown, skip till next '>'
                            skipUntil('>');
                        }
                    } else if (current == '-') {
                        // comment
                        skipUntil("-->");
                    } else {
                        // unknown declaration, skip to its '>' outside of brackets
                        int depth = 0;
                        // Tracks bracket depth so that a '>' inside an internal subset, as in
                        // <!DOCTYPE x [<!ENTITY y "z">]>, does not end the declaration early.
                        while(!(current == '>' && depth == 0)) {
                            advance();
                            if (current == '[') {
                                depth++;
                            } else if (current == ']') {
                                depth--;
                            } else if (current == -1) {
                            // EOF 
                                break;
                            }
                        }
                    }
                } else {
                    // current is left on the character after '<', where the next call starts
                    // reading the element name.
                    tokenType = 31; // tag
                    tokenReady = true;
                }
            } else if (current == '>') { // end of start-tag
                setToken(41);
                tokenReady = true;
            } else if (current == '=') {
                setToken(12);
                tokenReady = true;
            } else if (current == '/') {
                // empty value tag
                advance();
                if (current == '>') {
                    setToken(42);
                    tokenReady = true;
                } else {
                        // A '/' that is not followed by '>' is a syntax error, reported with its
                        // position.
                        throw new XmlSyntaxException("SyntaxError (" + describePosition() + "): '/" + (char) current + "'");
                    }
                } else if (current == '"') {
                    // Either quote kind opens a value, and only the same kind closes it, so "it's"
                    // inside double quotes stays one value.
                    advance();
                    // begin of string
                    skipUntil('"');                    
                    setToken(21); // data
                    tokenReady = true;
                } else if (current == '\'') {
                    advance();
                    // begin of string
                    skipUntil('\'');                    
                    setToken(21); // data
                    tokenReady = true;
                } else if (isNameChar(true)) {
                    // appendChar must move to the next character, or this loop would never end;
                    // the token returns with current on the first character after the name.
                    appendChar();
                    while(isNameChar(false)) {
                        appendChar();
                    }
                    tokenType = 11; // name
                    return true;
                } else if ((current == 65279) && column==1 && line == 1) {
                    // skip BOM
                    while (current == 65279) {
                        // The byte order mark U+FEFF is skipped only at the very first position of
                        // the input, and scanning then restarts.
                        advance();
                    }
                    return processNextToken();
                } else {
                // Other characters are logged and produce no token; nextToken steps past them and
                // tries again.
                Logger.info(this, "_doProcessNextWord", "unknown xml sequence (" + describePosition() + "): char '" + (char)current + "'");
            }
        }
        return tokenReady;
    }
}
