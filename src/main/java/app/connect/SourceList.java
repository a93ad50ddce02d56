package app.connect;

import java.util.ArrayList;

/** The task sources a TaskRunner takes its work from, in the order they were added. */
public class SourceList extends ArrayList<TaskSource> {
}
