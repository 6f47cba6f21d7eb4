package de.renvofen.helpdesk.shared.utils;

/**
 * Utilities des Helpdesk-Shared-Projekts
 */
public class Utils extends de.renvofen.commons.Utils {

}
