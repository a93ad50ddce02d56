/*
 * Reads a dBASE table one record at a time from a stream whose version byte has already been
 * consumed. The constructor parses the header and the field descriptors into a DbfFieldSet.
 * nextRecord then loads each fixed-length record into a reused buffer, and getCurrentValues or
 * fillRecord decode that buffer through the field set. Nothing is decoded until nextRecord has
 * been called once. After the last record the buffer becomes null, so getCurrentValues returns
 * null and fillRecord does nothing.
 */
package app.connect;

import java.io.IOException;

public class DbfFile {
    private final DbfFieldSet fieldSet;
    private final BinaryReader stream;
    private final long recordCount;
    private final int recordLength;
    private int recordIndex = 0;
    private byte[] recordData = null;


    public DbfFile(BinaryReader stream, String encoding) throws IOException {
        this.stream = stream;

        // The caller has read the version byte; skips the three date bytes so the record count
        // is read from offset 4.
        this.stream.skip(3);
        recordCount = this.stream.readUnsignedIntLE();
        int headerLength = this.stream.readUnsignedShortLE();
        recordLength = this.stream.readUnsignedShortLE();
        this.stream.skip(20);
        // The header holds 32 bytes of fixed fields, 32 bytes per field descriptor and one
        // terminator byte: a header length of 97 gives (97 - 33) / 32 = 2 fields.
        int fieldCount = (headerLength - 33) / 32;
        DbfField[] fields = new DbfField[fieldCount];
        for (int i = 0; i < fieldCount; i++) {
            fields[i] = readField(encoding);
        }

        this.fieldSet = new DbfFieldSet(fields);

        // This is the byte right after the descriptors; a mismatch is only logged and reading goes
        // on.
        int magicNumber = this.stream.readByte();
        if (magicNumber != 0xD) { // 0xD=13=CR (Carriage Return)
            AppLog.error(this, "psyDbfLevel5", "magic number verification failed, file may be corrupted! (found: " + Integer.toString(magicNumber, 16) + ")");
        }
    }

    /**
     * Each descriptor takes 32 bytes: 11 for the name, 1 for the type, 4 skipped, 1 for the length
     * and 15 skipped.
     */
    private DbfField readField(String encoding) throws IOException {
        byte[] rawName = this.stream.readFully(new byte[11]);
        String contentsOpt = new String(rawName, encoding);
        // The name is trimmed and falls back to "?" through StringUtil.orDefault.
        String name = StringUtil.orDefault(StringUtil.trim(contentsOpt), "?");
        char type = (char) this.stream.readUnsignedByte();
        this.stream.skip(4); // Field data address (useless)
        short length = this.stream.readUnsignedByte();
        this.stream.skip(15);
        // N and F both become number fields; any other type letter keeps the bytes as a raw field
        // of the given length.
        switch (type) {
            case 'C':
                return new DbfCharacterField(name, length, encoding);
            case 'N':
                return new DbfNumberField(name, length);
            case 'F':
                return new DbfNumberField(name, length);
            case 'L':
                return new DbfLogicalField(name);
            case 'D':
                return new DbfDateField(name);
            default:
                return new DbfRawField(name, length);
        }
    }

    public String[] getFieldNames() {
        return this.fieldSet.getNames();
    }

    public String[] getCurrentValues() {
        return (this.recordData != null) ? this.fieldSet.decode(this.recordData) : null;
    }

    /**
     * The first call allocates a buffer of recordLength bytes and later calls refill it in place.
     * Once recordIndex reaches recordCount the buffer is dropped, and a warning is logged only on
     * the first call past the end.
     */
    public void nextRecord() throws IOException {
        if (this.recordIndex < this.recordCount) {
            if (this.recordData != null) {
                recordData = this.stream.readFully(this.recordData);
            } else {
                recordData = this.stream.readFully(new byte[this.recordLength]);
            }
            this.recordIndex += 1L;
        } else {
            if (this.recordData != null) {
                AppLog.warn(this, "nextRecord", "no more DBF record! (total of " + this.recordCount + " records)");
            }
            this.recordData = null;
        }
    }

    public void fillRecord(Attributes rec, FieldAssignment[] assignments) {
        if (this.recordData != null) {
            this.fieldSet.fill(rec, assignments, this.recordData);
        }
    }
}
