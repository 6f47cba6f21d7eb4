package de.renvofen.commons.parameter;

/**
 * Ein benannter Parameter mit keinem, einem oder mehreren Werten.
 */
public interface Parameter {

	String getName();

	boolean hasArrayOfValues();

	boolean isNull();

	String getValue();

	String[] getValues();
}
