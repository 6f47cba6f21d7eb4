package de.lanvotix.globals;

/**
 * Ein Versionsstring entspricht nicht dem Format von Version.
 */
public class VersionFormatException extends Exception {

    private String version;

    public VersionFormatException(String message) {
        super(message);
    }

    /**
     * The rejected string is stored only through this setter; the constructor leaves it null.
     */
    public void setVersion(String version) {
        this.version = version;
    }
}
