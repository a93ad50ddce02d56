package app.connect;

/** Number parsing under the name that some callers use; see NumberUtil. */
public class Numbers extends NumberUtil {
}
