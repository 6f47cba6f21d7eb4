package de.renvofen.commons.config.provider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kennzeichnet eine String-Konstante als Konfigurationsschlüssel mit ihrem Default-Wert
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigProperty {

	/**
	 * When no value is given the default is the empty string. RUNTIME retention keeps it readable
	 * by reflection.
	 */
	String defaultValue() default "";

}
