package de.lanvotix;

/**
 * Fehlercodes, die in einer GenericException übertragen werden.
 */
public enum ErrorCode {
    UNSPECIFIED(0),
    PARAMETER_MISSING(1),
    PARAMETER_IS_NULL(2);

    private final int code;

    private ErrorCode(int code) {
        this.code = code;
    }

    /**
     * @return der Code, wie er in der JSON-Nachricht steht
     */
    public String getErrorCode() {
        // Returns the constant name, not the int code, e.g. "PARAMETER_MISSING"; from(String)
        // reads that form back.
        return name();
    }

    /**
     * Unbekannte Codes ergeben UNSPECIFIED.
     */
    public static ErrorCode from(int code) {
        for (ErrorCode errorCode : values()) {
            // Codes must stay unique, because the first constant with a matching code wins.
            if (errorCode.code == code) return errorCode;
        }
        return UNSPECIFIED;
    }

    /**
     * Unbekannte Codes ergeben UNSPECIFIED, null bleibt null.
     */
    public static ErrorCode from(String code) {
        if (code == null) return null;
        for (ErrorCode errorCode : values()) {
            if (errorCode.name().equals(code)) return errorCode;
        }
        return UNSPECIFIED;
    }
}
