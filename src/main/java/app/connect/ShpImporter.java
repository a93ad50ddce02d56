/*
 * Converts a shapefile's main stream into geometries of a new LDK layer. importShape checks the
 * header, optionally opens the sibling .dbf, then loops over the records. Each record's content is
 * copied into its own buffer and decoded by shape type into points, multipoints, polylines or
 * polygons, which go to the GeometrySink under the layer id. The DBF cursor advances once per
 * record before decoding, so attribute rows stay paired with shapes even when a shape is skipped.
 * Counters reset at the start of each import drive the loop, the progress reports and the
 * invalid-point tally, and recordSize bounds every count read from a record.
 */
package app.connect;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShpImporter implements FileImporter {
    private final ImportSettings settings;
    private final GeometrySink sink;
    /**
     * Set by importShape before any record is read; the decoders pass it to
     * GeometryTypes.forLayer.
     */
    private Layer layer = null;

    /**
     * Null when no field is assigned, no .dbf exists, opening failed or a later read failed; each
     * DBF helper checks for null, so shapes keep importing with empty attributes.
     */
    private DbfReader dbf = null;
    /**
     * Null means raw coordinates are taken as degrees and range-checked instead of reprojected.
     */
    private CoordinateSystem coordSystem = null;
    private long fileLength = 0;
    /**
     * Counts the 100-byte header and each record's 8-byte header plus content; the read loop ends
     * when this reaches fileLength.
     */
    private long bytesRead = 0;
    private int invalidCount = 0;
    /**
     * Content byte count of the record being decoded, used as the upper bound for part and point
     * counts.
     */
    private int recordSize = 0;


    public ShpImporter(ProjectContext projectContext, ImportSettings settings) {
        this.settings = settings;
        this.sink = GeometrySinks.create(projectContext);
    }


    /*--------------------
        FileImporter
    ---------------------*/

    @Override
    public File getLdkFile(MediaAsset mediaAsset, FolderNode destinationFolder) {
        // Folder path and asset name are joined with no separator, so the folder path has to end
        // with one; "roads.shp" gives "roads.shp.ldk".
        String ldkFileName = mediaAsset.getName() + ".ldk";
        return new File(destinationFolder.getPath() + ldkFileName);
    }

    @Override
    public boolean isImportable() {
        return true;
    }

    @Override
    public ImportResult importShape(MediaAsset mediaAsset, File ldkFile, ProgressListener progressListener) throws IOException {
        AppLog.info(this, "importing contents of SHP file " + FileStreams.describe(mediaAsset) + "...");

        // Reset per import so progress and the invalid tally start from zero.
        this.fileLength = mediaAsset.getLength();
        this.bytesRead = 0;
        this.invalidCount = 0;

        LdkDocument ldk = LdkFiles.create(ldkFile);
        ParamMap props = ldk.getProperties();

        // Create a destination layer
        this.layer = ldk.getLayer();
        // The layer is opened on the sink before any record is read, because every decoder adds
        // into it.
        this.sink.beginLayer(this.layer.getId());

        BinaryStreamReader shp = new BinaryStreamReader(new BufferedInputStream(mediaAsset.openStream(), 8192));

        int magicNumber;
        // There is no try-with-resources here, so each early exit closes the stream itself.
        try {
            magicNumber = shp.readIntBE();
        } catch (IOException ex) {
            shp.close();
            throw ex;
        }
        // Checked before initDbf, so a rejected file never opens the DBF.
        if (magicNumber != 0x0000270A) {
            shp.close();
            throw new FormatException("bad format (magic number: 0x" + Integer.toHexString(magicNumber) + ")");
        }

        this.coordSystem = this.settings.coordSystem;

        // The DBF is opened only when some field assignment is not NONE; otherwise no attributes
        // are read.
        if (this.settings.hasFieldAssignments()) {
            initDbf(mediaAsset);
        } else {
            AppLog.info(this, "no DBF assignments");
        }

        // ---------------------------
        // Start reading SHP contents
        // ---------------------------

        try {
            // After the 4-byte magic number this reaches offset 24, where the stored file length
            // sits.
            shp.skip(20); // unused header

            props.put("file-length", shp.readIntBE());
            props.put("version", Integer.toString(shp.readIntLE()));

            // Stored only as a property; each record's own type decides how that record is
            // decoded.
            int shapeType = shp.readIntLE();
            props.put("shape-type", shapeType);

            shp.skip(64); // bounding box (unused header)
            // 4 + 20 + 4 + 4 + 4 + 64 = 100 bytes consumed so far, which is where the first record
            // starts.
            this.bytesRead = 100; // header length

            readRecords(shp, progressListener);
            shp.close();

            closeDbf();
        } catch (Throwable ex) {
            shp.close();
            closeDbf();
            ex.printStackTrace();
            throw ex;
        }

        // Invalid points are dropped without a message during decoding and reported once here.
        if (this.invalidCount > 0) {
            AppLog.error(this, "process", this.invalidCount + " invalid location(s) found!");
        }

        return ImportResults.fromDocument(ldk);
    }


    /*====================
        READER
    =====================*/

    public static File findSideFile(MediaAsset mediaAsset, String fileExtension) {
        // Joins the asset's folder path, base name and extension without a separator and returns
        // the file only if it exists; a missing folder, base name or file is logged and gives
        // null.
        MediaFolder folder = mediaAsset.getFolder();
        String baseName = FileStreams.baseName(mediaAsset.getName());
        if (folder != null && baseName != null) {
            String dbfFileName = folder.getPath() + baseName + fileExtension;
            File dbfFile = new File(dbfFileName);
            if (FileUtil.isExistingFile(dbfFile)) {
                return dbfFile;
            } else {
                AppLog.warn(ShpImporter.class, "doRetrieveExistingSideFileOpt", "No '" + fileExtension + "' file found! (looking at '" + dbfFile.getName() + "')");
            }
        } else {
            AppLog.warn(ShpImporter.class, "doRetrieveExistingSideFileOpt", "No '" + fileExtension + "' file found!");
        }
        return null;
    }

    private void initDbf(MediaAsset mediaAsset) {
        File dbfFile = findSideFile(mediaAsset, ".dbf");
        if (dbfFile != null) {
            try {
                FileMedia dbfMedia = FileMedia.of(dbfFile);
                // Opened with settings.charsetName; a failure is logged and leaves dbf null, so
                // the import goes on without attributes.
                this.dbf = new DbfReader(dbfMedia, this.settings.charsetName);
            } catch (Throwable ex) {
                AppLog.error(this, "_initDbf", "Failed to init DBF file '" + dbfFile + "': " + AppLog.describe(ex));
            }
        }
    }

    private void closeDbf() {
        try {
            if (this.dbf != null) {
                this.dbf.close();
            }
        } catch (Throwable ex) {
            AppLog.error(this, "_closeDbf", "Failed to close DBF file: " + AppLog.describe(ex));
        }
        // Cleared even when close throws, so later helpers treat the DBF as gone.
        this.dbf = null;
    }

    private void readRecords(BinaryStreamReader shp, ProgressListener progressListener) throws IOException {
        // Cancellation is checked before each record, not inside one.
        while (this.bytesRead < this.fileLength && !progressListener.isCancelled()) {
            readRecord(shp, progressListener);
        }
    }

    private void readRecord(BinaryReader shp, ProgressListener progressListener) throws IOException {
        // Skips the record number; the content length that follows is big-endian and counted in
        // 16-bit words.
        shp.skip(4); // record header

        int contentWords = shp.readIntBE();
        long remaining = this.fileLength - this.bytesRead - 8;
        // The long product cannot overflow, and a length running past the end of the file is
        // rejected. With fileLength 1000 and bytesRead 100, remaining is 892, so any count above
        // 446 words fails.
        if (contentWords < 0 || (long) contentWords * 2 > remaining) {
            throw new FormatException("bad record length: " + contentWords);
        }
        // For example, 10 words give 20 content bytes, and the record takes 28 bytes with its
        // header.
        int contentSize = contentWords * 2;
        this.recordSize = contentSize;

        // Decoding from a private copy keeps the outer stream aligned on the next record whatever
        // a decoder leaves unread, and a decoder reading too far hits the end of this buffer
        // instead of the next record.
        byte[] buffer = shp.readFully(new byte[contentSize]);
        BinaryStreamReader reader = new BinaryStreamReader(new ByteArrayInputStream(buffer));
        readShapeRecord(reader);

        int recordLength = contentSize + 8;
        // Progress is reported in bytes after every record.
        this.bytesRead += recordLength;

        progressListener.onProgress(this.fileLength, this.bytesRead);
    }

    private void readShapeRecord(BinaryReader reader) throws IOException {
        // Advanced before the type switch so that null, unknown and dropped shapes still consume
        // their DBF row.
        nextDbfRecord();

        int shapeType = reader.readIntLE();
        // The second argument selects the extra blocks: 0 reads X and Y only, 2 also reads a Z
        // block and then measures, and 1 reads measures without Z.
        switch (shapeType) {
            case 0:
                break;

            case 1:
                readPoint(reader, 0);
                break;

            case 3:
                readPolyline(reader, 0);
                break;

            case 5:
                readPolygon(reader, 0);
                break;

            case 8:
                readMultiPoint(reader, 0);
                break;

            case 11:
                readPoint(reader, 2);
                break;

            case 13:
                readPolyline(reader, 2);
                break;

            case 15:
                readPolygon(reader, 2);
                break;

            case 18:
                readMultiPoint(reader, 2);
                break;

            case 21:
                readPoint(reader, 1);
                break;

            case 23:
                readPolyline(reader, 1);
                break;

            case 25:
                readPolygon(reader, 1);
                break;

            case 28:
                readMultiPoint(reader, 1);
                break;

            case 31:
                readMultipatch(reader, 2);
                break;

            // Unknown types are logged, and their bytes are discarded with the record buffer.
            default:
                AppLog.warn(this, "_readRecord", "unknown record type #" + shapeType + ":");
                break;
        }
    }

    private final void nextDbfRecord() {
        if (this.dbf != null) {
            try {
                this.dbf.nextRecord();
            }
            catch (Throwable ex) {
                // A read error drops the DBF for the rest of the import, and later shapes get
                // empty attributes.
                AppLog.error(this, "_dbfNextRecord", "Read error in DBF file: " + AppLog.describe(ex));
                closeDbf();
                this.dbf = null;
            }
        }
    }

    /**
     * Always returns an Attributes object, which is empty without a DBF; it reads the row loaded
     * by nextDbfRecord for the current record.
     */
    private final Attributes readDbfAttributes() {
        Attributes tags = new Attributes();
        if (this.dbf != null) {
            try {
                this.dbf.fillRecord(tags, this.settings.assignments);
            }
            catch (Throwable ex) {
                AppLog.error(this, "_dbfNextRecord", "Fill error in DBF file: " + AppLog.describe(ex));
                closeDbf();
                this.dbf = null;
            }
        }
        return tags; // not null
    }

    /**
     * An invalid location drops the point and leaves the rest of the record unread.
     */
    private void readPoint(BinaryReader reader, int dimension) throws IOException {
        GeoPoint location = this.readLocation(reader);
        if (location != null) {
            Attributes attributes = this.readDbfAttributes();
            Waypoint point = new Waypoint(location, attributes);

            // Z comes before M in the record, so the elevation is read first when dimension is 2;
            // the measure lands in the point's own attributes.
            if (dimension != 0) {
                if (dimension == 2) {
                    this.readElevation(reader, location);
                }
                readMeasureAttribute(reader, point.getAttributes());
            }

            byte geometryType = GeometryTypes.forLayer(this.layer, (byte) 101);
            this.sink.add(geometryType, point);
        }
    }

    /**
     * DBF attributes belong to the whole multipoint; member points carry only their measures.
     */
    private void readMultiPoint(BinaryReader reader, int dimension) throws IOException {
        // Skips the bounding box.
        reader.skip(32);

        int numPoints = reader.readIntLE();

        GeoPoint[] locations = this.readLocations(reader, numPoints);

        if (dimension == 2) {
            readElevations(reader, locations);
        }

        Attributes attributes = this.readDbfAttributes();
        MultiPoint multiPoint = new MultiPoint(attributes);

        // The M block is optional in a Z record: it is there only when the record has bytes left
        // after the Z values.
        if (dimension == 1 || (dimension == 2 && this.recordSize > 56 + 24L * numPoints)) {
            reader.skip(16);
            for (int i = 0; i < numPoints; i++) {
                // Measures are read even for dropped points, so later values stay on their own
                // points.
                if (locations[i] != null) {
                    Waypoint point = new Waypoint(locations[i], new Attributes());
                    readMeasureAttribute(reader, point.getAttributes());
                    multiPoint.add(point);
                } else {
                    readMeasureAttribute(reader, new Attributes());
                }
            }
        } else {
            for (int i = 0; i < numPoints; i++) {
                if (locations[i] != null) {
                    multiPoint.add(new Waypoint(locations[i], new Attributes()));
                }
            }
        }

        // Nothing is sent when every location was invalid.
        if (multiPoint.hasContent()) {
            byte geometryType = GeometryTypes.forLayer(this.layer, (byte) 102);
            this.sink.add(geometryType, multiPoint);
        }
    }

    /**
     * Parts are start indices into the point array; a polyline with several parts becomes one
     * Polyline split into segments.
     */
    private void readPolyline(BinaryReader reader, int dimension) throws IOException {
        reader.skip(32); // BoundingBox

        int numParts = reader.readIntLE();
        int numPoints = reader.readIntLE();

        // Each part index takes 4 bytes, so a count whose indices cannot fit in the record is
        // rejected; a negative count passes this check and ends in the "no parts" branch.
        if ((long) numParts * 4 > this.recordSize) {
            throw new FormatException("bad part count: " + numParts);
        }

        if (numParts == 1) {
            reader.skip(4); // Part (always 0)

            GeoPoint[] locations = this.readLocations(reader, numPoints);

            if (dimension == 2) {
                readElevations(reader, locations);
            }

            Attributes attributes = this.readDbfAttributes();
            Polyline line = new Polyline(attributes);

            for (int i = 0; i < numPoints; i++) {
                if (locations[i] != null) {
                    line.addPoint(locations[i]);
                }
            }

            if (line.hasContent()) {
                byte geometryType = GeometryTypes.forLayer(this.layer, (byte) 104);
                this.sink.add(geometryType, line);
            }
        } else if (numParts > 1) {
            // Part 0 starts at point 0, so splitting begins at the second part.
            int nextPartIndex = 1;

            int i = 0;
            int[] parts = new int[numParts];

            // Reads numParts start indices; i counts them and j indexes the array, and both
            // advance together.
            for (int j = 0; i < numParts; j++) {
                parts[j] = reader.readIntLE();
                i++;
            }

            GeoPoint[] locations = this.readLocations(reader, numPoints);

            if (dimension == 2) {
                readElevations(reader, locations);
            }

            Attributes attributes = this.readDbfAttributes();
            Polyline line = new Polyline(attributes);

            // With parts {0, 3} and 5 points, points 0 to 2 form the first segment and a new
            // segment starts at point 3; dropped points do not move the boundaries.
            for (i = 0; i < numPoints; i++) {
                if (nextPartIndex < numParts && i == parts[nextPartIndex]) {
                    line.newSegment();
                    nextPartIndex += 1;
                }
                if (locations[i] != null) {
                    line.addPoint(locations[i]);
                }
            }

            if (line.hasContent()) {
                byte geometryType = GeometryTypes.forLayer(this.layer, (byte) 104);
                this.sink.add(geometryType, line);
            }
        } else {
            AppLog.warn(this, "_doReadPolyline_BT", "no parts!");
        }
    }

    /**
     * Single-part polygons take their points directly; multi-part ones are split into rings sorted
     * by orientation, and inner rings are attached to outer rings afterwards.
     */
    private void readPolygon(BinaryReader reader, int dimension) throws IOException {
        reader.skip(32); // BoundingBox

        int numParts = reader.readIntLE();
        int numPoints = reader.readIntLE();

        if ((long) numParts * 4 > this.recordSize) {
            throw new FormatException("bad part count: " + numParts);
        }

        // A single part is added as plain points without an orientation check.
        if (numParts == 1) {
            reader.skip(4); // PolygonPart (always 0)

            GeoPoint[] locations = this.readLocations(reader, numPoints);

            if (dimension == 2) {
                readElevations(reader, locations);
            }

            Attributes attributes = this.readDbfAttributes();
            Polygon poly = new Polygon(attributes);

            for (int i = 0; i < numPoints; i++) {
                if (locations[i] != null) {
                    poly.addPoint(locations[i]);
                }
            }

            if (poly.hasContent()) {
                byte geometryType = GeometryTypes.forLayer(this.layer, (byte) 105);
                this.sink.add(geometryType, poly);
            }

        } else if (numParts > 1) {
            int nextPartIndex = 1;

            int i = 0;
            int[] parts = new int[numParts];

            for (int j = 0; i < numParts; j++) {
                parts[j] = reader.readIntLE();
                i++;
            }

            GeoPoint[] locations = this.readLocations(reader, numPoints);

            if (dimension == 2) {
                readElevations(reader, locations);
            }

            Attributes attributes = this.readDbfAttributes();
            Polygon polygon = new Polygon(attributes);

            Ring ring = new Ring();

            List<Ring> innerRings = null;

            // Each time a part boundary is reached, the finished ring is classified; rings with
            // fewer than 3 valid points are dropped.
            for (i = 0; i < numPoints; i++) {
                if (nextPartIndex < numParts && i == parts[nextPartIndex]) {
                    if (ring.size() >= 3) { // otherwise a ring with one point only remains not invalid, but ignored!
                        if (RingMath.isOuter(ring)) { // test for area sign
                            polygon.addRing(ring); // outer ring
                        } else { // inner ring
                            if (innerRings == null) {
                                innerRings = new ArrayList<Ring>();
                            }
                            innerRings.add(ring);
                        }
                    }
                    ring = new Ring();
                    nextPartIndex += 1;
                }
                if (locations[i] != null) {
                    ring.addPoint(locations[i]);
                }
            }

            // The last ring has no following boundary, so it is classified here.
            if (ring.size() >= 3) {
                if (RingMath.isOuter(ring)) { // test for area sign
                    polygon.addRing(ring); // outer ring
                } else { // inner ring
                    if (innerRings == null) {
                        innerRings = new ArrayList<Ring>();
                    }
                    innerRings.add(ring);
                }
            }

            // Inner rings are matched only after every outer ring is known, so their order in the
            // record does not matter; a polygon with no outer ring is not added, and its inner
            // rings go with it.
            if (polygon.hasRings()) {
                if (innerRings != null) {
                    for (Ring innerRing : innerRings) {
                        boolean foundOuterRing = false;
                        for (PolygonRing outer : polygon.getRings()) {
                            // Both of the first two points must lie in the outer ring; every ring
                            // kept here has at least 3 points, so index 1 exists.
                            if (outer.contains(innerRing.getPoint(0))) { // include starting point
                                if (outer.contains(innerRing.getPoint(1))) { // second point must be included too
                                    outer.addInnerRing(innerRing);
                                    foundOuterRing = true;
                                    break;
                                }
                            }
                        }
                        // An inner ring with no containing outer ring is logged and left out.
                        if (!foundOuterRing) {
                            AppLog.warn(this, "_doReadPolygon_BT", "found an orphan inner ring for polygon '" + polygon.getNameOr("Unnamed Polygon") + "'!");
                        }
                    }
                    innerRings.clear();
                }
                byte geometryType = GeometryTypes.forLayer(this.layer, (byte) 105);
                this.sink.add(geometryType, polygon);
            }
        } else {
            AppLog.warn(this, "_doReadPolygon_BT", "no parts!");
        }
    }

    /**
     * Each part of the multipatch becomes a ring of one polygon; no orientation or containment
     * test is made, so every ring is added as an outer ring.
     */
    private void readMultipatch(BinaryReader reader, int dimension) throws IOException {
        reader.skip(32); // BoundingBox

        int numParts = reader.readIntLE();
        int numPoints = reader.readIntLE();

        // Each part has a start index and a type, 8 bytes together, hence the larger bound.
        if ((long) numParts * 8 > this.recordSize) {
            throw new FormatException("bad part count: " + numParts);
        }

        // A single part becomes a plain point list whatever its type.
        if (numParts == 1) {
            reader.skip(4); // MultiPatchPart (always 0)
            reader.skip(4); // MultiPatchType (always 0)

            GeoPoint[] locations = this.readLocations(reader, numPoints);

            if (dimension == 2) {
                readElevations(reader, locations);
            }

            Attributes attributes = this.readDbfAttributes();
            Polygon poly = new Polygon(attributes);

            for (int i = 0; i < numPoints; i++) {
                if (locations[i] != null) {
                    poly.addPoint(locations[i]);
                }
            }


            if (poly.hasContent()) {
                byte geometryType = GeometryTypes.forLayer(this.layer, (byte) 105);
                this.sink.add(geometryType, poly);
            }


        } else if (numParts > 1) {
            int nextPartIndex = 1;

            int i = 0;
            int[] parts = new int[numParts];

            for (int j = 0; i < numParts; j++) {
                parts[j] = reader.readIntLE();
                i++;
            }

            // Part types follow the start indices, one int per part.
            i = 0;
            int[] modes = new int[numParts];

            for (int j = 0; i < numParts; j++) {
                modes[j] = reader.readIntLE();
                i++;
            }

            GeoPoint[] locations = this.readLocations(reader, numPoints);

            if (dimension == 2) {
                readElevations(reader, locations);
            }

            Attributes attributes = this.readDbfAttributes();
            Polygon poly = new Polygon(attributes);

            Ring ring = new Ring();

            for (i = 0; i < numPoints; i++) {
                if (nextPartIndex < numParts && i == parts[nextPartIndex]) {
                    if (ring.size() >= 3) { // otherwise a ring with one point only remains not invalid, but ignored!
                        poly.addRing(ring); // outer ring
                    }

                    ring = new Ring();

                    // For types 0 and 1 the new ring is seeded before its own points. A type 0
                    // part starting at point 5 begins with points 3 and 4, and a type 1 part
                    // starting there begins with point 0 and point 4. The first part starts with
                    // an empty ring whatever its type.
                    if (modes[nextPartIndex] == 0) {
                        // TRIANGLE_STRIP
                        if (i > 2) {
                            // Closing...
                            ring.addPoint(locations[i - 2]);
                            ring.addPoint(locations[i - 1]);
                        }
                    } else if (modes[nextPartIndex] == 1) {
                        // TRIANGLE_FAN
                        if (i > 1) {
                            // Start...
                            ring.addPoint(locations[0]);
                            // Closing...
                            ring.addPoint(locations[i - 1]);
                        }
                    }

                    nextPartIndex += 1;
                }

                if (locations[i] != null) {
                    ring.addPoint(locations[i]);
                }
            }

            if (ring.size() >= 3) {
                poly.addRing(ring); // always outer ring for triangle strips
            }

            // Added only when at least one ring kept 3 or more points.
            if (poly.hasRings()) {
                byte geometryType = GeometryTypes.forLayer(this.layer, (byte) 105);
                this.sink.add(geometryType, poly);
            }
        } else {
            AppLog.warn(this, "_doReadMultipatch_BT", "no parts!");
        }
    }

    //
    // Helpers (small and simple)
    //

    private GeoPoint readLocation(BinaryReader shp) throws IOException {
        // X is read before Y, both little-endian.
        double x = shp.readDoubleLE();
        double y = shp.readDoubleLE();

        // With a coordinate system the point is reprojected to WGS84 and kept only if valid.
        // Without one, x must lie in -180..180 and y in -90..90, so (200, 10) is rejected.
        if (this.coordSystem != null) {
            GeoPoint p = (GeoPoint) this.coordSystem.toWgs84(x, y, GeoPoint.create());
            if (p.isValid()) {
                return p;
            }
        } else if (x >= -180 && x <= 180 && y >= -90 && y <= 90) {
            return new GeoPoint(x, y);
        }

        // Every rejected point is counted and returned as null, and callers skip null entries.
        this.invalidCount += 1;
        return null;
    }

    private GeoPoint[] readLocations(BinaryReader reader, int numPoints) throws IOException {
        // Each point needs 16 bytes, so with recordSize 100 a count of 6 passes and 7 fails. The
        // array keeps null slots so that indices still match part starts and Z or M values.
        if (numPoints < 0 || (long) numPoints * 16 > this.recordSize) {
            throw new FormatException("bad point count: " + numPoints);
        }
        GeoPoint[] locations = new GeoPoint[numPoints];
        for (int i = 0; i < numPoints; i++) {
            locations[i] = readLocation(reader);
        }
        return locations;
    }

    private void readMeasureAttribute(BinaryReader reader, Attributes props) throws IOException {
        double measure = reader.readDoubleLE();
        if (this.isValidMeasure(measure)) {
            props.put("measure", StringUtil.format(measure));
        }
    }

    private void readElevation(BinaryReader reader, GeoPoint location) throws IOException {
        double value = reader.readDoubleLE();
        if (this.isValidMeasure(value)) {
            // The elevation is set through the settings, with the value narrowed to float.
            settings.setElevation(location, (float) value);
        }
    }

    private void readElevations(BinaryReader reader, GeoPoint[] locations) throws IOException {
        // Skips the Z range, then reads one value per location, including dropped ones, so the
        // reader stays aligned.
        reader.skip(16);
        for (int i = 0, count = locations.length; i < count; i++) {
            double value = reader.readDoubleLE();
            if (this.isValidMeasure(value) && locations[i] != null) {
                this.settings.setElevation(locations[i], (float) value);
            }
        }
    }

    /**
     * NaN fails the comparison, so it counts as invalid just like zero and negatives; this also
     * drops elevations of zero and below.
     */
    private final boolean isValidMeasure(double value) {
        return value >= 1.0e-38d;
    }

}
