/*
 * Declares the contract for a named set of typed parameters. Values are read and written through
 * Parameter keys, and the set can be loaded, stored, imported from a file or reverted to its saved
 * state. An isChanged flag reports modification. Observers attach through methods shaped like
 * those of java.util.Observable, and notifyObservers lets a caller push a notice;
 * ConfigurationProvider uses it with each changed Parameter as the argument.
 */
package de.seldelia.client.configuration.api;

import de.seldelia.client.configuration.api.parameter.Parameter;

import java.io.File;
import java.util.Map;
import java.util.Observer;
import java.util.TreeMap;

/**
 * Interface that can access a configuration (I.E.: parameters).
 * 
 */
public interface Configuration {

	/**
	 * ConfigurationProvider registers its kept observers here on whichever configuration becomes
	 * active.
	 */
	void addObserver(Observer o);

	void deleteObserver(Observer o);

	/**
	 * ConfigurationProvider calls this on the outgoing configuration before a switch, so its
	 * observers do not stay attached to an inactive one.
	 */
	void deleteObservers();

	/**
	 * ConfigurationProvider merges the maps of the old and new configuration, so a key present on
	 * either side gets compared.
	 */
	Map<String, Parameter> getAllParameters();

	/**
	 * Returns all the keys and values as a Map.
	 * 
	 * @return a Map with the keys as Strings and the value as value of Object.
	 */
	TreeMap<String, Object> getAllProperties();

	/**
	 * Returns the name of the configuration.
	 * @return the name of the configuration.
	 */
	String getName();

	/**
	 * Returns a Parameter.
	 * 
	 * @param key
	 *            the key to search in a configuration
	 * @return a Parameter or <code>null</code>
	 */
	Parameter getParameterByKey(String key);

	/**
	 * Returns the value that corresponds to the key.
	 * 
	 * @param key
	 *            a key
	 * @return a value
	 */
	<T> T getValue(Parameter<T> key);

	/**
	 * Returns the value that corresponds to the first key of the given keys.
	 * 
	 * @param obsoleteKeys
	 *            the first key corresponding with an value will be returned
	 * @return a value
	 */
	<T> T getValue(Parameter<T> primaryKey, String... obsoleteKeys);

	/**
	 * Imports the key-value-pairs of the given file.
	 * 
	 * @param file
	 *            a file to import, can be both configuration file for the
	 *            program or transferred file like an issue box file
	 */
	void importConfigurationFile(File file) throws Exception;
	
	/**
	 * Flag, if the configuration was modified or instantiated all new or not.
	 * 
	 * @return <code>true</code> if the configuration was changed,
	 *         <code>false</code> otherwise
	 */
	boolean isChanged();

	/**
	 * Loads the configuration.
	 */
	void load() throws Exception;

	/**
	 * Addressed by a plain String key, unlike setValue and getValue, which take a Parameter.
	 */
	void removeKey(String key);

	/**
	 * Revert all changes to the last saved state of the configuration.
	 */
	void revertChanges();

	/**
	 * ConfigurationProvider calls this once per changed Parameter after a switch, passing that
	 * Parameter as arg.
	 */
	void notifyObservers(Object arg);

	/**
	 * Sets a key and value into the properties.
	 * 
	 * @param key
	 *            a key
	 * @param value
	 *            a value
	 */
	<T> void setValue(Parameter<T> key, T value);

	/**
	 * Saves the configuration.
	 * 
	 * @return <code>true</code> if successful, <code>false</code> otherwise
	 * @throws Exception
	 *             on error
	 */
	boolean store() throws Exception;

}
