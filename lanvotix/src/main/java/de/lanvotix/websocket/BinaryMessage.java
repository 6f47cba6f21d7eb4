package de.lanvotix.websocket;

import java.nio.ByteBuffer;

/**
 * Basisklasse für binäre Nachrichten
 */
public abstract class BinaryMessage {

    /**
     * Länge des Headers in Bytes für binäre Nachrichten
     */
    public static final int HEADER_BYTE_LENGTH = Byte.BYTES + Integer.BYTES + Integer.BYTES + 11 + 44;

    /**
     * Länge des klassenspezifischen Headers in Bytes für binäre Nachrichten
     */
    protected static final int SUBCLASS_HEADER_BYTE_LENGTH = 44;

    /**
     * Shared by every subclass, so sequence numbers are unique across all binary message types in
     * this JVM.
     */
    private static int lastSequenceNumber = 0;

    private static synchronized int nextSequenceNumber() {
        int nextSequenceNumber = ++lastSequenceNumber;
        // Wraps after MAX_VALUE is handed out, so the next number is 1 and never negative or 0.
        if (nextSequenceNumber == Integer.MAX_VALUE) {
            lastSequenceNumber = 0;
        }
        return nextSequenceNumber;
    }

    protected final byte messageType;
    protected final int sequenceNumber;
    protected final int acknowledgementNumber;
    protected final byte[] reserved = new byte[11];
    protected final byte[] header = new byte[SUBCLASS_HEADER_BYTE_LENGTH];
    protected ByteBuffer payload;

    /**
     * Extrahiert die Binären Daten aus dem übergebenen ByteBuffer und erzeugt eine entsprechende Nachricht. Als ByteBuffer kann hier auch
     * direkt eine empfangene WebSocket-Nachricht übergeben werden.
     *
     * @param messageFrame
     */
    public BinaryMessage(final ByteBuffer messageFrame) {
        this.messageType = messageFrame.get();
        this.sequenceNumber = messageFrame.getInt();
        this.acknowledgementNumber = messageFrame.getInt();
        messageFrame.get(reserved);
        messageFrame.get(header);
        // The payload view shares content with the frame, so later changes to the frame's bytes
        // show up here.
        this.payload = messageFrame.slice();
    }

    /**
     * Erzeugt ein neues BinaryMessage-Nachrichten Objekt. Der Header inklusive der Länge des Payloads müssen je nach
     * abgeleiteter Klasse individuell erzeugt werden.
     * 
     * @param messageType
     *            der Nachrichtentyp
     * @param acknowledgementNumber
     *            die Bestätigungsnummer
     * @param payload
     *            die Daten der Nachricht
     */
    public BinaryMessage(final byte messageType, final int acknowledgementNumber, final ByteBuffer payload) {
        this.messageType = messageType;
        this.sequenceNumber = nextSequenceNumber();
        this.acknowledgementNumber = acknowledgementNumber;
        this.payload = payload;
    }

    /**
     * Erzeugt ein neues BinaryMessage-Nachrichten Objekt. Der Header inklusive der Länge des Payloads müssen je nach
     * abgeleiteter Klasse individuell erzeugt werden.
     * 
     * @param messageType
     *            der Nachrichtentyp
     * @param payload
     *            die Daten der Nachricht
     */
    public BinaryMessage(final byte messageType, final ByteBuffer payload) {
        // An acknowledgement of 0 is sent when none is given.
        this(messageType, 0, payload);
    }

    /**
     * @return the messageType
     */
    public byte getMessageType() {
        return messageType;
    }

    /**
     * @return the sequenceNumber
     */
    public int getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * @return the acknowledgementNumber
     */
    public int getAcknowledgementNumber() {
        return acknowledgementNumber;
    }

    /**
     * @return the reserved
     */
    public byte[] getReserved() {
        return reserved;
    }

    /**
     * @return the header
     */
    public byte[] getHeader() {
        return header;
    }

    /**
     * @return the payload
     */
    public ByteBuffer getPayload() {
        return payload;
    }

    /**
     * Schreibt die klassenspezifischen Header-Properties in das Header-Array
     */
    abstract void writeHeader();

    /**
     * Liefert den ByteBuffer für diese Nachricht
     * 
     * @return binäre Daten der Nachricht
     */
    public final ByteBuffer getMessage() {
        // The header has to be written first, or stale bytes from header would be sent.
        writeHeader();
        // The size comes from capacity, not remaining, so the payload should be at position 0 and
        // full; a duplicate is put, so the payload's own position stays and the message can be
        // built again.
        return (ByteBuffer) ByteBuffer.allocate(HEADER_BYTE_LENGTH + payload.capacity()).put(messageType).putInt(sequenceNumber).putInt(acknowledgementNumber)
            .put(reserved).put(header).put(payload.duplicate()).position(0);
    }
}
