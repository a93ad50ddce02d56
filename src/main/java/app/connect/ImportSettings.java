/*
 * Import configuration that carries a target coordinate system and a text encoding, plus a check
 * on its field assignments.
 */
package app.connect;

public class ImportSettings extends ImportConfig {
    public CoordinateSystem coordSystem = null;
    public String encoding = null;

    public ImportSettings(String encoding) {
        this.encoding = encoding;
    }

    /**
     * True when at least one assignment is not NONE; a null array or an array of only NONE gives
     * false, which lets the shapefile importer skip opening the DBF.
     */
    public boolean hasFieldAssignments() {
        if (this.assignments != null) {
            for (FieldAssignment assignment : this.assignments) {
                if (assignment != FieldAssignment.NONE) {
                    return true;
                }
            }
        }
        return false;
    }
}
