/*
 * JSON conversion contract for servlet results; VOID is a null-valued constant.
 */
package de.lanvotix.generic;

public interface GenericServletResponse extends EncapsulateedJSONData {
    GenericServletResponse VOID = null;
}
