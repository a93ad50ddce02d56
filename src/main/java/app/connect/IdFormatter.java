package app.connect;

/**
 * Formats user and program ids as texts (see StringUtil.format).
 */
public class IdFormatter extends StringUtil {
}
