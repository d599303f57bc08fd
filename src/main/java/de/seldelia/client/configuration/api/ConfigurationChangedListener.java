package de.seldelia.client.configuration.api;

/**
 * An interface to implement for clients to be notified when the active
 * {@link Configuration} of an {@link ConfigurationProvider} changed.
 * 
 */
public interface ConfigurationChangedListener {

	/**
	 * Notifies that the active {@link Configuration} changed.
	 * 
	 * @param oldConfiguration
	 *            the old {@link Configuration}
	 * @param newConfiguration
	 *            the new {@link Configuration}
	 */
	void configurationChanged(Configuration oldConfiguration, Configuration newConfiguration);

}
