package de.seldelia.client.configuration.api;

import java.util.List;

/**
 * An interface to implement for clients to be notified when the available
 * {@link Configuration}s of an {@link ConfigurationProvider} changed.
 * 
 */
public interface ConfigurationsChangedListener {

	/**
	 * Notifies that the available {@link Configuration}s changed.
	 * 
	 * @param oldConfigurations
	 *            the old {@link List} of {@link Configuration}s
	 * @param newConfigurations
	 *            the new {@link List} of {@link Configuration}s
	 */
	void configurationsChanged(List<Configuration> oldConfigurations, List<Configuration> newConfigurations);

}
