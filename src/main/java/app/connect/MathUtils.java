package app.connect;

/** Numeric helpers under the name that some callers use; see MathUtil. */
public class MathUtils extends MathUtil {
}
