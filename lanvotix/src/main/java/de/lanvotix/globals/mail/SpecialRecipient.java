package de.lanvotix.globals.mail;

/**
 * Verschiedene spezielle Empfänger, denen Systemnachrichten zugestellt werden können.
 */
public enum SpecialRecipient {
    /**
     * Names may be used directly as keys, so renaming a constant changes stored or sent values.
     */
    ADMIN, VENDOR, CUSTOMER
}
