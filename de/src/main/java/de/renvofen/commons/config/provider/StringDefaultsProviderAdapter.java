package de.renvofen.commons.config.provider;

import de.renvofen.commons.config.CompanyConfig;
import de.renvofen.commons.config.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Implementiert ein Property Adapter der Default Werte aus @ConfigProperty annotations extrahiert
 */
public class StringDefaultsProviderAdapter implements StringConfigPropertyProvider, StringCompanyConfigPropertyProvider {

	/**
	 * Only one of the two providers is set by the short constructors; calls of the other kind then
	 * throw NullPointerException.
	 */
	private StringConfigPropertyProvider propertyProvider;
	private StringCompanyConfigPropertyProvider companyPropertyProvider;

	/**
	 * Key to default text, filled once at construction; empty defaults are left out.
	 */
	private Map<String, String> defaultValues = new HashMap<String, String>();

	public StringDefaultsProviderAdapter(Class<?> clazz, StringConfigPropertyProvider propertyProvider, StringCompanyConfigPropertyProvider companyPropertyProvider) {
		this.propertyProvider = propertyProvider;
		this.companyPropertyProvider = companyPropertyProvider;

		// load defoults from annotaions
		for (Field field : clazz.getFields()) {
			// Only public static fields are read, and the field's value is used as the key, so
			// each must hold a String.
			if (Modifier.isStatic(field.getModifiers())) {
				try {
					ConfigProperty parameter = field.getAnnotation(ConfigProperty.class);
					// Fields whose value is not a String, or that cannot be read, are skipped
					// silently by the catch below.
					if (parameter != null && !"".equals(parameter.defaultValue()))
						defaultValues.put((String) field.get(clazz), parameter.defaultValue());
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Liesst aus der Klasse Default-Werte aus
	 * 
	 * @param defaultsFromClass
	 * @param parentProvider
	 */
	public StringDefaultsProviderAdapter(Class<?> defaultsFromClass, StringConfigPropertyProvider parentProvider) {
		this(defaultsFromClass, parentProvider, null);
	}
	
	/**
	 * Liesst aus der Klasse Default-Werte aus
	 * 
	 * @param defaultsFromClass
	 * @param parentProvider
	 */
	public StringDefaultsProviderAdapter(Class<?> defaultsFromClass, StringCompanyConfigPropertyProvider parentProvider) {
		this(defaultsFromClass, null, parentProvider);
	}
	
	

	/*
	 * -- properties
	 */

	@Override
	public PropertyResult setProperty(CompanyConfig source, Integer company,String key, String value, String type) {
		String defVal =	defaultValues.get(key);
		
		// Writing a value equal to its default removes the stored entry, so later reads fall back
		// to the default and later changes of the default take effect. Writing null to a key
		// without a default also deletes it.
		if(Objects.equals(defVal, value)) {
			return companyPropertyProvider.deleteProperty(source, company,key);
		}
		
		return companyPropertyProvider.setProperty(source, company,key, value,type);
	}

	@Override
	public PropertyResult deleteProperty(CompanyConfig source, Integer company,String key) {
		return companyPropertyProvider.deleteProperty(source, company,key);
	}

	@Override
	public PropertyResult getProperty(CompanyConfig source, Integer company,String key) {
		// Try to get value
		PropertyResult result = companyPropertyProvider.getProperty(source, company,key);
		// The default is used when the provider has no value: no result object, or one holding null.
		if (result == null || result.getValue() == null) {
			// Try to get value from defaults
			String val = defaultValues.get(key);
			if (val != null) {
				result = PropertyResult.From(val, null);
			}
		}
		return result;
	}
	
	@Override
	public PropertyResult setProperty(Config source, String key, String value, String type) {
		String defVal =	defaultValues.get(key);
		
		// A value equal to the default is deleted rather than stored, so only differences from the
		// defaults are kept.
		if(Objects.equals(defVal, value)) {
			return propertyProvider.deleteProperty(source, key);
		}
		
		return propertyProvider.setProperty(source, key, value,type);
	}

	@Override
	public PropertyResult deleteProperty(Config source, String key) {
		return propertyProvider.deleteProperty(source, key);
	}

	@Override
	public PropertyResult getProperty(Config source, String key) {
		// Try to get value
		PropertyResult result = propertyProvider.getProperty(source, key);
		// Defaults apply when the provider has no value: no result object, or one holding null.
		if (result == null || result.getValue() == null) {
			// Try to get value from defaults
			String val = defaultValues.get(key);
			if (val != null) {
				result = PropertyResult.From(val, null);
			}
		}
		return result;
	}

}
