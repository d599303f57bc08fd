/*
 * Tests how ConfigurationProvider switches its active configuration. The first test registers
 * observers and both kinds of listener, then switches to a stored in-memory configuration. It
 * checks the list and change notices, the carried temporary value and that the observers move to
 * the new configuration. The second test checks that setting the same configuration again is no
 * switch and that null yields a fresh, unlisted memory configuration.
 */
package de.seldelia.client.configuration.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.seldelia.client.configuration.impl.MemoryConfigurationImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ConfigurationProviderTest {

    @Test
    public void switchingMovesObserversCarriesTemporaryValuesAndTellsListeners() throws Exception {
        final ConfigurationProvider provider = new ConfigurationProvider();
        // A new provider already has an active configuration, but its list of available
        // configurations is empty, as "list 0->1" below shows.
        final Configuration first = provider.getActiveConfiguration();
        first.setValue(ConfigurationParameters.PARAM_TEMP_OS_NAME, "Plan 9");
        final List<Object> observed = new ArrayList<>();
        // The observer records only the notice argument, which is the parameter that changed.
        provider.addConfigurationObserver((o, arg) -> observed.add(arg));
        final List<String> told = new ArrayList<>();
        provider.addConfigurationChangedListener((oldConf, newConf) -> told.add("changed " + (oldConf == first)));
        provider.addConfigurationsChangedListener((oldList, newList) -> told.add("list " + oldList.size() + "->" + newList.size()));

        final MemoryConfigurationImpl second = new MemoryConfigurationImpl();
        second.setValue(ConfigurationParameters.PARAM_NTP_SERVER, "time.local");
        // Stored before the switch, so the NTP server differs from the first configuration's value
        // when the provider compares them.
        second.store();
        provider.setActiveConfiguration(second);

        assertSame(second, provider.getActiveConfiguration());
        assertEquals(Arrays.asList(second), provider.getAvailableConfigurations());
        // The list listener is told before the change listener, and the change listener gets the
        // first configuration as the old one.
        assertEquals(Arrays.asList("list 0->1", "changed true"), told);
        // The temporary value set on the first configuration is copied into the second during the
        // switch.
        assertEquals("Plan 9", second.getValue(ConfigurationParameters.PARAM_TEMP_OS_NAME));
        assertEquals("one notice per changed, non-temporary parameter", Arrays.asList(ConfigurationParameters.PARAM_NTP_SERVER), observed);

        observed.clear();
        // A temporary parameter notifies observers on setValue, with no store needed.
        second.setValue(ConfigurationParameters.PARAM_TEMP_OS_USER_NAME, "glenda");
        assertEquals("the observers now watch the new configuration", Arrays.asList(ConfigurationParameters.PARAM_TEMP_OS_USER_NAME), observed);
        observed.clear();
        first.setValue(ConfigurationParameters.PARAM_TEMP_OS_USER_NAME, "other");
        assertTrue("and no longer the old one", observed.isEmpty());
    }

    @Test
    public void nullGivesAFreshMemoryConfigurationOutsideTheListAndTheSameOneIsNoSwitch() {
        final ConfigurationProvider provider = new ConfigurationProvider();
        final MemoryConfigurationImpl conf = new MemoryConfigurationImpl();
        provider.setActiveConfiguration(conf);
        final List<String> told = new ArrayList<>();
        provider.addConfigurationChangedListener((oldConf, newConf) -> told.add("changed"));
        // Setting the active configuration to the one already active fires no listener.
        provider.setActiveConfiguration(conf);
        assertTrue(told.isEmpty());

        // null makes a new MemoryConfigurationImpl active without adding it to the available list,
        // and fires the change listener once.
        provider.setActiveConfiguration(null);
        assertTrue(provider.getActiveConfiguration() instanceof MemoryConfigurationImpl);
        assertNotSame(conf, provider.getActiveConfiguration());
        assertEquals(Arrays.asList(conf), provider.getAvailableConfigurations());
        assertEquals(Arrays.asList("changed"), told);
    }
}
