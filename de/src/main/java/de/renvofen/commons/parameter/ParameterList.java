/*
 * Declares lookups of named parameters in a list where a name may occur several times, offering
 * both single and array forms.
 */
package de.renvofen.commons.parameter;

import java.util.Set;

/**
 * Liste benannter Parameter; ein Name kann mehrfach vorkommen.
 */
public interface ParameterList {

	Parameter getParameter(String name);

	Parameter[] getParameters(String name);

	boolean hasArrayOfParameters(String name);

	boolean containsParameter(String name);

	String getParameterValue(String name);

	boolean notEmpty(String... params);

	int size();

	Set<String> keySet();
}
