package de.lanvotix.websocket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Diese Klasse repräsentiert eine Fragmentierte Text-Nachricht.
 */
public class FragmentedTextMessage extends BinaryMessage {

	public static final byte MESSAGE_TYPE = 0x1a;
	
    /**
     * Ids wrap after Short.MAX_VALUE, back to 1.
     */
    private static short lastFragmentIdentifierNumber = 0;

    public static synchronized short nextFragmentIdentifierNumber() {
    	short nextFragmentIdentifierNumber = ++lastFragmentIdentifierNumber;
        if (nextFragmentIdentifierNumber == Short.MAX_VALUE) {
        	lastFragmentIdentifierNumber = 0;
        }
        return nextFragmentIdentifierNumber;
    }

    /**
     * ID-Nummer der fragmentierten Nachricht
     */
    private final short fragmentIdentifier;

    /**
     * Gesamtgröße aller Fragmente in Byte
     */
    private final long overallSize;

    /**
     * Markierung für das letzte Fragment
     */
    private boolean lastFrame = false;

    /**
     * Erzeugt das Nachrichten-Objekt (Header) einer Fragmentierten Nachricht
     * 
     * @param fragmentIdentifier
     *            ID-Nummer der Nachricht
     * @param overallSize
     *            Gesamtgröße des Fragmentierten Gesamtpaketes
     * @param lastFrame
     *            Markierung für das letzte Fragment des Gesamtpaketes
     * @param payload
     *            Daten der Fragmentierten Nachricht
     */
    public FragmentedTextMessage(final short fragmentIdentifier, final long overallSize, final boolean lastFrame, final ByteBuffer payload) {
    	// Outgoing fragments take a new global sequence number.
    	super(MESSAGE_TYPE, payload);
        this.fragmentIdentifier = fragmentIdentifier;
        this.overallSize = overallSize;
        this.lastFrame = lastFrame;
    }

    /**
     * Extrahiert die Header-Daten aus einem ByteBuffer. Als DataBuffer kann hier eine empfangene WebSocket-Nachricht übergeben werden.
     * 
     * @param messageFrame
     *            empfangene WebSocket-Nachricht
     * @throws IOException
     */
    public FragmentedTextMessage(final ByteBuffer messageFrame) throws IOException {
    	super(messageFrame);
        // Rejected frames still consumed bytes from messageFrame in the super constructor.
        if (messageType != MESSAGE_TYPE) {
            throw new IOException(String.format("Unknown Message-Type: %02x", messageType));
        }
        try (DataInputStream data = new DataInputStream(new ByteArrayInputStream(header))) {
            // The read order of short, long and boolean must match writeHeader; that is 11 of the
            // 44 header bytes.
            this.fragmentIdentifier = data.readShort();
            this.overallSize = data.readLong();
            this.lastFrame = data.readBoolean();
        }
    }

    /**
     * @return the fragmentIdentifier
     */
    public short getFragmentIdentifier() {
        return fragmentIdentifier;
    }

    /**
     * @return the overallSize
     */
    public long getOverallSize() {
        return overallSize;
    }

    /**
     * @return the lastFrame
     */
    public boolean isLastFrame() {
        return lastFrame;
    }

    /**
     * Schreibt die klassenspezifischen Header-Properties in das Header-Array
     */
    @Override
    void writeHeader() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(SUBCLASS_HEADER_BYTE_LENGTH);
        try (DataOutputStream data = new DataOutputStream(out)) {
            data.writeShort(fragmentIdentifier);
            data.writeLong(overallSize);
            data.writeBoolean(lastFrame);
            // Zero-pads to exactly 44 bytes so the arraycopy below never goes out of bounds.
            while (data.size() < SUBCLASS_HEADER_BYTE_LENGTH) {
                data.writeByte(0);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        System.arraycopy(out.toByteArray(), 0, header, 0, SUBCLASS_HEADER_BYTE_LENGTH);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return "FragmentedTextMessage [fragmentIdentifier=" + fragmentIdentifier + ", overallSize=" + overallSize + ", lastFrame=" + lastFrame
            + ", data-length=" + payload.limit() + "]";
    }
}
