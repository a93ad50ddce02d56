package app.connect;

import java.util.LinkedHashMap;

/** Values of a user's payload, by id. */
public class ValueSet extends LinkedHashMap<String, Object> {
}
