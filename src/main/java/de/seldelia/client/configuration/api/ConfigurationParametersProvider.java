package de.seldelia.client.configuration.api;

import de.seldelia.client.configuration.api.parameter.Parameter;

import java.util.Map;

/**
 * Provides all the parameters that can be included into a configuration.
 * <p>
 * Clients of this interface should probably get a
 * {@link ConfigurationProvider} and request the active {@link Configuration}
 * via {@link ConfigurationProvider#getActiveConfiguration()}.
 * 
 */
public interface ConfigurationParametersProvider {

	/**
	 * Returns all the defined configuration {@link Parameter}s as a Map.
	 * 
	 * @return a Map with all the configuration Parameters
	 */
	Map<String, Parameter> getConfigurationParameters();

	/**
	 * Converts an old version of a configuration's value for the given key into
	 * the new value according that key, but based on different semantic.
	 * <p>
	 * This method is only intended for migrating configuration values from
	 * previous versions to newest configuration versions.
	 * <p>
	 * The implementor should care to know when it is applied and especially
	 * when it is not, because the semantic of the old value might not have
	 * changed according to the new configuration properties. For this reason,
	 * it is highly relevant to this method, that only a meaningful
	 * configuration will be given as valid key and an old configuration value.
	 * 
	 * @param <T>
	 *            the definition of the requested value as {@link Class}
	 * @param valueType
	 *            the class of the type designated with {@code <T>}
	 * @param oldKey
	 *            the old {@link Configuration} key to use as reference for the
	 *            old value
	 * @param oldValue
	 *            the value for the {@link Configuration} key to migrate into a
	 *            new semantic, null, if no old value can be requested,
	 *            otherwise String representation of the value
	 * @return {@link Object} the new value, when a migration with the old value
	 *         into a new expected value was possible, null, if migration is
	 *         either not possible or if a manual definition of a new
	 *         configuration value is recommended
	 */
	<T> T convertOldValueToNewValue(Class<T> valueType, String oldKey, String oldValue);

}
