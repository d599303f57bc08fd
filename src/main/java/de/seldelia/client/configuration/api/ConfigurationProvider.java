/*
 * Holds the application's single active Configuration and a list of available ones. It relays
 * changes to three kinds of subscribers: Observers that follow whichever configuration is active,
 * ConfigurationChangedListeners told of a switch, and ConfigurationsChangedListeners told when the
 * available list changes. Each subscriber list is guarded by synchronizing on the list itself. A
 * switch detaches observers from the old configuration, registers the new one as available and
 * carries temporary values over. It then reattaches observers, informs switch listeners and
 * notifies observers once per non-temporary parameter whose value differs. The active
 * configuration starts as a fresh MemoryConfigurationImpl and falls back to one when null is set,
 * so it is never null.
 */
package de.seldelia.client.configuration.api;

import de.seldelia.client.configuration.api.parameter.Parameter;
import de.seldelia.client.configuration.impl.MemoryConfigurationImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.apache.commons.lang3.ObjectUtils;

/**
 * This class provides access for all users to the configuration of the
 * application.
 * <p>
 * The active configuration can be changed here as well as registering listeners
 * for changes.
 * 
 * @see #setActiveConfiguration(Configuration)
 * @see #addConfigurationChangedListener(ConfigurationChangedListener)
 * 
 */
public class ConfigurationProvider {

	/**
	 * Observers are kept here so they can be re-added to each new active configuration; the list
	 * also serves as the lock for the final notification round.
	 */
	private final List<Observer> configurationObservers = new ArrayList<Observer>();
	private final List<ConfigurationChangedListener> configurationChangedListeners = new ArrayList<ConfigurationChangedListener>();
	private final List<ConfigurationsChangedListener> configurationsChangedListeners = new ArrayList<ConfigurationsChangedListener>();
	/**
	 * Although this is a synchronized list, compound steps such as contains then add, clear then
	 * addAll, or copying still lock it explicitly so each runs as one unit.
	 */
	private final List<Configuration> availableConfigurations = Collections.synchronizedList(new ArrayList<Configuration>());
	private Configuration activeConfiguration = new MemoryConfigurationImpl();

	/**
	 * Adds a {@link ConfigurationChangedListener} to notify when the active
	 * {@link Configuration} changed.
	 * <p>
	 * The given {@code listener} will not be notified of any events that
	 * occurred before the registration.
	 * <p>
	 * Also note, that {@link Configuration}s can notify observers of their
	 * changes, but the {@link #configurationChangedListeners} are only notified
	 * of a complete change of an active {@link Configuration}.
	 * 
	 * @param l
	 *            {@link ConfigurationChangedListener} to notify when the active
	 *            {@link Configuration} changed
	 */
	public void addConfigurationChangedListener(ConfigurationChangedListener l) {
		synchronized (this.configurationChangedListeners) {
			this.configurationChangedListeners.add(l);
		}
	}

	/**
	 * Adds a {@link ConfigurationsChangedListener} to notify when the available
	 * {@link Configuration}s change.
	 * <p>
	 * The given {@code listener} will not be notified of any events that
	 * occurred before the registration.
	 * 
	 * @param l
	 *            {@link ConfigurationsChangedListener} to notify when the
	 *            available {@link Configuration}s change
	 */
	public void addConfigurationsChangedListener(ConfigurationsChangedListener l) {
		synchronized (this.configurationsChangedListeners) {
			this.configurationsChangedListeners.add(l);
		}
	}

	/**
	 * Adds a {@link Observer} to the observers of the active
	 * {@link Configuration}; it is moved along when the active
	 * {@link Configuration} changes.
	 * 
	 * @param observer
	 *            {@link Observer} to react on changes
	 */
	public void addConfigurationObserver(Observer observer) {
		synchronized (this.configurationObservers) {
			this.configurationObservers.add(observer);
			// The observer is attached to the current configuration at once, so it hears changes
			// without waiting for a switch.
			this.activeConfiguration.addObserver(observer);
		}
	}

	/**
	 * Returns the active {@link Configuration}.
	 * 
	 * @return instance of active {@link Configuration}
	 */
	public Configuration getActiveConfiguration() {
		return this.activeConfiguration;
	}

	/**
	 * Returns all available {@link Configuration}s.
	 * 
	 * @return a {@link List} of all available {@link Configuration}s
	 */
	public List<Configuration> getAvailableConfigurations() {
		synchronized (this.availableConfigurations) {
			// Returns a read-only snapshot, so later changes to the list do not show through. The
			// two setters use such snapshots as the old and new lists they hand to listeners.
			return Collections.unmodifiableList(new ArrayList<Configuration>(this.availableConfigurations));
		}
	}

	/**
	 * Removes a {@link ConfigurationChangedListener} from the list of listeners
	 * that get notified of changes of the active {@link Configuration}.
	 * 
	 * @param l
	 *            {@link ConfigurationChangedListener} to remove from the list
	 *            of listeners
	 */
	public void removeConfigurationChangedListener(ConfigurationChangedListener l) {
		synchronized (this.configurationChangedListeners) {
			this.configurationChangedListeners.remove(l);
		}
	}

	/**
	 * Removes a {@link ConfigurationsChangedListener} from the list of
	 * listeners that get notified of changes of the available
	 * {@link Configuration}s.
	 * 
	 * @param l
	 *            {@link ConfigurationsChangedListener} to remove from the list
	 *            of listeners
	 */
	public void removeConfigurationsChangedListener(ConfigurationsChangedListener l) {
		synchronized (this.configurationsChangedListeners) {
			this.configurationsChangedListeners.remove(l);
		}
	}

	/**
	 * Removes a {@link Observer} from the observers of the active
	 * {@link Configuration}.
	 * 
	 * @param observer
	 *            {@link Observer} to react on changes to remove as observer
	 */
	public void removeConfigurationObserver(Observer observer) {
		synchronized (this.configurationObservers) {
			this.configurationObservers.remove(observer);
			// Also detaches the observer from the current configuration; otherwise it would keep
			// receiving notices until the next switch.
			this.activeConfiguration.deleteObserver(observer);
		}
	}

	/**
	 * Sets the active {@link Configuration}.
	 * 
	 * @param configuration
	 *            the new active {@link Configuration}
	 */
	public void setActiveConfiguration(Configuration configuration) {
		// This is an identity check, so setting the same instance again does nothing: no listener
		// fires and no observer is re-added.
		if (this.activeConfiguration == configuration) {
			return;
		}

		final Configuration oldConfig = this.activeConfiguration;

		oldConfig.deleteObservers();

		// A null argument installs a fresh in-memory configuration, which is not added to the
		// available list.
		if (configuration == null) {
			configuration = new MemoryConfigurationImpl();
		} else {
			List<Configuration> oldConfigs = null;

			synchronized (this.availableConfigurations) {
				// Only a configuration not yet listed, judged by equals, is appended. The snapshot
				// taken just before becomes the old list for listeners; a null snapshot means the
				// list did not change and no listener is called.
				if (!this.availableConfigurations.contains(configuration)) {
					oldConfigs = getAvailableConfigurations();
					this.availableConfigurations.add(configuration);
				}
			}

			if (oldConfigs != null) {
				// Listeners run while this list is locked, so a callback must not add or remove
				// listeners, since the list is being iterated.
				synchronized (this.configurationsChangedListeners) {
					final List<Configuration> newConfigs = getAvailableConfigurations();
					for (final ConfigurationsChangedListener l : this.configurationsChangedListeners) {
						l.configurationsChanged(oldConfigs, newConfigs);
					}
				}
			}
		}

		Map<String, Parameter> parameters = new HashMap<String, Parameter>();
		// The map starts with the old configuration's parameters; the new one's are merged in
		// later, so the second pass covers keys from either side.
		parameters.putAll(oldConfig.getAllParameters());

		// Copy the temporary values from the old configuration to the new one
		Iterator<Parameter> ite = parameters.values().iterator();
		while (ite.hasNext()) {
			final Parameter param = ite.next();
			// Temporary values overwrite whatever the new configuration held, so they survive a
			// switch. Only parameters known to the old configuration are copied.
			if (param.isTemporary()) {
				final Object oldValue = oldConfig.getValue(param);
				configuration.setValue(param, oldValue);
			}
		}

		// Now gather the changed values
		final List<Parameter> changedParameters = new ArrayList<Parameter>();
		// Where a key exists in both maps, the new configuration's Parameter object replaces the
		// old one and is used for both lookups.
		parameters.putAll(configuration.getAllParameters());
		ite = parameters.values().iterator();
		while (ite.hasNext()) {
			final Parameter param = ite.next();
			final Object oldValue = oldConfig.getValue(param);
			final Object newValue = configuration.getValue(param);
			// Temporary parameters are skipped, and ObjectUtils.notEqual treats two nulls as
			// equal. For example, old 5 and new 7 counts as a change, while null on both sides
			// does not.
			if (!param.isTemporary() && ObjectUtils.notEqual(oldValue, newValue)) {
				changedParameters.add(param);
			}
		}

		// Add the observers to the now active Configuration so they get
		// notified of its changes...
		synchronized (this.configurationObservers) {
			for (final Observer o : this.configurationObservers) {
				// Observers are attached before the active reference is swapped, so they are
				// already in place when the switch listeners run.
				configuration.addObserver(o);
			}
		}

		this.activeConfiguration = configuration;

		synchronized (this.configurationChangedListeners) {
			for (final ConfigurationChangedListener l : this.configurationChangedListeners) {
				// Switch listeners are told before the per-parameter notices below, so they can
				// act on the new configuration first.
				l.configurationChanged(oldConfig, this.activeConfiguration);
			}
		}

		synchronized (this.configurationObservers) {
			if (!changedParameters.isEmpty()) {
				// ...and notifies each listener for each changed parameter, if
				// any real changes occurred
				for (final Parameter param : changedParameters) {
					// notifyObservers is called once per changed parameter, with that Parameter as
					// the argument; when nothing differs, it is not called at all.
					configuration.notifyObservers(param);
				}
			}
		}
	}

	/**
	 * Replaces the available {@link Configuration}s and notifies the
	 * {@link ConfigurationsChangedListener}s if they differ.
	 * 
	 * @param configurations
	 *            the new available {@link Configuration}s
	 */
	public void setAvailableConfigurations(List<Configuration> configurations) {
		// The old snapshot is taken before the replacement, and clear and addAll run under one
		// lock, so a caller of getAvailableConfigurations never sees a half-filled list.
		List<Configuration> oldConfigs = getAvailableConfigurations();

		synchronized (this.availableConfigurations) {
			this.availableConfigurations.clear();
			this.availableConfigurations.addAll(configurations);
		}

		final List<Configuration> newConfigs = getAvailableConfigurations();

		// List equality compares elements in order using equals, so the same configurations in a
		// new order still notify listeners, while identical content notifies none.
		if (ObjectUtils.notEqual(oldConfigs, newConfigs)) {
			synchronized (this.configurationsChangedListeners) {
				for (final ConfigurationsChangedListener l : this.configurationsChangedListeners) {
					l.configurationsChanged(oldConfigs, newConfigs);
				}
			}
		}
	}

}
