/*
 * Keeps a configuration in a properties file, read either as plain text or as Base64, and converts
 * values to typed Parameter values through ConfigurationUtils. Parameters marked temporary live
 * only in temporaryConfigMap. Other parameters are written into propsConf and tracked in
 * changedParametersMap, measured against a fresh re-read of the file by getValueFromFile. store
 * prunes entries that match the file, writes the file (as Base64 when the encryption parameter is
 * true), notifies observers of each remaining change and reports whether any of them needs a
 * restart.
 */
package de.seldelia.client.configuration.impl;

import de.seldelia.client.configuration.api.ConfigurationParameters;
import de.seldelia.client.configuration.api.parameter.DefaultGroupParameter;
import de.seldelia.client.configuration.api.parameter.Parameter;
import de.seldelia.client.configuration.util.ConfigurationUtils;
import de.seldelia.client.configuration.util.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64InputStream;
import org.apache.commons.codec.binary.Base64OutputStream;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbBundle;

public class FileConfigurationImpl extends AbstractConfiguration {

	private final static Logger log = Logger.getLogger(FileConfigurationImpl.class.getName());

	/**
	 * In-memory properties that getValue reads and setValue writes; created by init.
	 */
	protected PropertiesConfiguration propsConf = null;
	protected String propertyFileName;
	protected File propertyFile;

	/**
	 * With a null name init is skipped, so propertyFile and propsConf stay null.
	 */
	public FileConfigurationImpl(String propertyFileName) {
		this.propertyFileName = propertyFileName;
		if (this.propertyFileName != null) {
			init(new File(this.propertyFileName));
		}
	}

	public FileConfigurationImpl(File propertyFile) {
		init(propertyFile);
	}

	/**
	 * A tab delimiter with delimiter parsing disabled keeps values containing commas as one
	 * string. setDefaultListDelimiter is static and also affects PropertiesConfiguration instances
	 * created elsewhere afterwards.
	 */
	protected PropertiesConfiguration createDefaultPropertiesConfiguration() {
		final PropertiesConfiguration pc = new PropertiesConfiguration();
		pc.setEncoding("UTF-8");
		pc.setListDelimiter('\t');
		PropertiesConfiguration.setDefaultListDelimiter('\t');
		pc.setDelimiterParsingDisabled(true);
		pc.setThrowExceptionOnMissing(false);
		return pc;
	}

	@Override
	public boolean equals(Object obj) {

		// Two instances are equal when both the file and its path string match, including both
		// being null.
		if (obj != null && obj instanceof FileConfigurationImpl) {
			final FileConfigurationImpl other = (FileConfigurationImpl) obj;
			final EqualsBuilder eb = new EqualsBuilder();
			eb.append(this.propertyFile, other.propertyFile);
			eb.append(this.propertyFileName, other.propertyFileName);
			return eb.isEquals();
		}

		return false;
	}

	@Override
	public TreeMap<String, Object> getAllProperties() {
		final TreeMap<String, Object> props = new TreeMap<String, Object>();
		final Iterator ite = this.propsConf.getKeys();
		while (ite.hasNext()) {
			final String key = ite.next().toString();
			props.put(key, this.propsConf.getString(key));
		}
		return props;
	}

	@Override
	public String getName() {
		if (this.propertyFile == null) {
			return NbBundle.getMessage(FileConfigurationImpl.class, "FileConfigurationImpl.name.unknown");
		}

		// The name is the containing directory, so "/cfg/main/app.properties" gives "main".
		return this.propertyFile.getAbsoluteFile().getParentFile().getName();
	}

	public File getPropertyFile() {
		return this.propertyFile;
	}

	@Override
	public <T> T getValue(Parameter<T> parameter, String... keyArgs) {
		// Group parameters carry no value of their own.
		if (parameter == null || parameter instanceof DefaultGroupParameter) {
			return null;
		}

		// string array args fill in a dynamic key
		String key = parameter.getKey();
		// The key is used as a format pattern: key "a.%s.b" with argument "x" becomes "a.x.b". If
		// a parameter is registered under the formatted key, its type and default replace the
		// passed one.
		if (keyArgs != null && keyArgs.length != 0) {
			key = String.format(key, (Object[]) keyArgs);
			final @SuppressWarnings("unchecked") Parameter<T> param = getParameterByKey(key);
			if (param != null) {
				parameter = param;
			}
		}

		final Class<T> c = parameter.getType();
		final T defaultValue = parameter.getDefaultValue();
		// Temporary values come only from the memory map, never from the file; a value of the
		// wrong type is logged and the default is returned.
		if (parameter.isTemporary()) {
			if (this.temporaryConfigMap.containsKey(key)) {
				final Object value = this.temporaryConfigMap.get(key);
				if (value != null) {
					if (c.isInstance(value)) {
						return (T) value;
					}
					log.log(Level.SEVERE,
						"Value type of temporary property ''{0}'' is {1}, but value was {2}, will return default value: {3}",
						new Object[] { key, c.getName(), value.getClass().getName(), defaultValue });
				}
			}
		} else {
			if (this.propsConf.containsKey(key)) {
				final String value = this.propsConf.getString(key);
				if (value != null) {
					T visualValue = null;
					try {
						// A parse failure leaves visualValue null.
						visualValue = ConfigurationUtils.getVisualValue(c, value);
					} catch (final Exception ex) {
						// simply do nothing
					}
					// A non-null result from convertOldValueToNewValue takes precedence over the
					// parsed value.
					final T convertedValue = ConfigurationUtils.convertOldValueToNewValue(c, key, value);
					if (convertedValue != null) {
						visualValue = convertedValue;
					}
					if (visualValue != null) {
						if (c.isInstance(visualValue)) {
							return visualValue;
						}
						log
						.log(
							Level.SEVERE,
							"Value type of property ''{0}'' is {1}, but value was {2}, will return default value: {3}",
							new Object[] { key, c.getName(), value.getClass().getName(), defaultValue });
					} else {
						log
						.log(
							Level.WARNING,
							"Got value for ''{0}'' from configuration ''{1}'', but could not parse it to its type Class ''{2}''",
							new Object[] { key, value, c != null ? c.getName() : null });
					}
				}
			}
		}
		// Reached when the key is absent, the stored text is null or unparseable, or the parsed
		// value has the wrong type.
		return defaultValue;
	}

	/**
	 * Reloads the file into a separate PropertiesConfiguration, so the result reflects what is on
	 * disk, not unsaved edits; it serves as the baseline for change detection. Any load failure
	 * returns the default and leaves propertyFile as it is, so a store to a new file still writes.
	 */
	protected <T> T getValueFromFile(Parameter<T> parameter) {
		final String key = parameter.getKey();
		final T defaultValue = parameter.getDefaultValue();
		final PropertiesConfiguration pc = createDefaultPropertiesConfiguration();
		try {
			load(pc);
		} catch (final Exception ex) {
			return defaultValue;
		}
		if (pc.containsKey(key)) {
			final String value = pc.getString(key);
			if (value != null) {
				final Class<T> c = parameter.getType();
				T visualValue = null;
				try {
					visualValue = ConfigurationUtils.getVisualValue(c, value);
				} catch (final Exception ex) {
					// simply do nothing
				}
				final T convertedValue = ConfigurationUtils.convertOldValueToNewValue(c, key, value);
				if (convertedValue != null) {
					visualValue = convertedValue;
				}
				if (visualValue != null) {
					if (c.isInstance(visualValue)) {
						return visualValue;
					}
					log
					.log(
						Level.SEVERE,
						"Value type of property ''{0}'' is {1}, but value was {2}, will return default value: {3}",
						new Object[] { key, c.getName(), value.getClass().getName(), defaultValue });
				} else {
					log
					.log(
						Level.WARNING,
						"Got value for ''{0}'' from configuration ''{1}'', but could not parse it to its type Class ''{2}''",
						new Object[] { key, value, c != null ? c.getName() : null });
				}
			}
		}
		return defaultValue;
	}

	@Override
	public int hashCode() {
		final HashCodeBuilder hcb = new HashCodeBuilder();
		hcb.append(this.propertyFile);
		hcb.append(this.propertyFileName);
		return hcb.toHashCode();
	}

	@Override
	public boolean isChanged() {
		/*
		 * check changedParametersMap
		 */
		if (!this.changedParametersMap.isEmpty()) {

			log.info("Configuration has changed:");
			final Iterator<String> ite = this.changedParametersMap.keySet().iterator();
			while (ite.hasNext()) {
				final String key = ite.next();
				final Parameter param = this.changedParametersMap.get(key);
				if (param != null) {
					final Class type = param.getType();
					final String value = ConfigurationUtils.getStoreableValue(type, getValue(param));
					final String prevValue = ConfigurationUtils.getStoreableValue(type, getValueFromFile(param));
					if (ObjectUtils.equals(value, prevValue)) {
						ite.remove();
					} else {
						log.log(Level.INFO, "''{0}'' has changed from ''{1}'' to ''{2}''", new Object[] { key, prevValue,
							value });
					}
				} else {
					log.log(Level.INFO, "''{0}'' was removed", key);
				}
			}
		}

		return !this.changedParametersMap.isEmpty();
	}

	@Override
	public void importConfigurationFile(File configurationFile)
		throws Exception {

		// The source is first copied to a hidden ".tmp_<name>.<ext>" file beside it, with CRLF
		// turned into LF on Unix. If that copy fails, the source itself is read.
		if (configurationFile == null) {
			return;
		}

		final FileObject configFileObj = FileUtil.toFileObject(FileUtil.normalizeFile(configurationFile));
		File tmpConfigFile = new File(configurationFile.getParentFile(), ".tmp_" + configFileObj.getName() + "."
			+ configFileObj.getExt());
		tmpConfigFile.deleteOnExit();
		try {
			String content = FileUtils.readFileToString(FileUtil.toFile(configFileObj));
			// convert MS Windows to UNIX line endings
			if (SystemUtils.IS_OS_UNIX) {
				content = StringUtils.replace(content, "\r\n", "\n");
			}
			FileUtils.writeStringToFile(tmpConfigFile, content);
		} catch (final Exception ex) {
			log.log(Level.WARNING, "Could not create temporary file", ex);
			tmpConfigFile = configurationFile;
		}
		// A separate instance reads the import, so its own load detects plain or Base64 content.
		final FileConfigurationImpl tmpConfig = new FileConfigurationImpl(tmpConfigFile);
		final Map<String, Object> allProps = tmpConfig.getAllProperties();
		final Iterator<String> ite = allProps.keySet().iterator();
		while (ite.hasNext()) {
			final String key = ite.next();
			String value = allProps.get(key).toString();

			// safely ignore null values
			if (value != null) {

				// fix relative path assignments
				final Parameter param = tmpConfig.getParameterByKey(key);
				// The value of a file parameter is tried relative to the imported file's directory
				// and then as given. With the directory "/imp" and the value "img\logo.png", the
				// separators are normalized and "/imp/img/logo.png" is copied into this
				// configuration's directory as "logo.png"; the stored value becomes that copy's
				// relative path.
				if (param != null && File.class.isAssignableFrom(param.getType())) {
					try {
						String path = tmpConfigFile.getParentFile().getAbsolutePath();
						if (!StringUtils.endsWith(path, File.separator)) {
							path += File.separator;
						}
						if (value.contains("\\")) {
							value = value.replace("\\", File.separator);
						}
						if (value.contains("/")) {
							value = value.replace("/", File.separator);
						}
						path += value;
						File file = new File(path);
						if (!file.exists()) {
							file = new File(value);
						}

						final String fileName = file.getName();
						final File destFile = new File(this.propertyFile.getParent(), fileName);
						FileUtils.copyFile(file, destFile);
						setValue(key, PathUtils.getRelativePath(destFile));

					} catch (final Exception ex) {
						// ok, maybe just a string value containing
						// some path characters, don't worry!
						log
							.log(
								Level.INFO, "Could not import file '" + value + "', assuming previous value from property file instead",
								ex);
						// On any copy failure the raw text is kept as the value.
						setValue(key, value);
					}
				} else {
					setValue(key, value);
				}
			}
		}
		// Writing also fires the change notifications collected by setValue.
		store();
	}

	private void init(File propertyFile) {
		this.propertyFile = propertyFile;
		initParameters();
		// propsConf must exist before load fills it. A load failure is only logged, so
		// construction still completes, with propertyFile left null.
		this.propsConf = createDefaultPropertiesConfiguration();
		try {
			load();
		} catch (final Exception ex) {
			log.log(Level.SEVERE, "init configuration runs into", ex);
		}
	}

	/**
	 * A file containing '=' before its Base64 padding is treated as plain; otherwise, including an
	 * empty file, it is read as Base64. A read error counts as plain.
	 */
	protected boolean isFileBase64Encoded(File propertyFile) {
		try {
			final String content = FileUtils.readFileToString(propertyFile);
			if (StringUtils.stripEnd(content.trim(), "=").indexOf('=') != -1) {
				return false;
			}
			return true;
		} catch (final IOException ex) {
			log.log(Level.SEVERE, "isFileBase64Encoded() runs into", ex);
		}

		return false;
	}

	@Override
	public void load()
		throws Exception {

		load(this.propsConf);
	}

	/**
	 * A null propertyFile makes this a no-op. A missing file or any load error into the
	 * configuration's own properties clears propertyFile and propertyFileName before rethrowing, so
	 * a later store returns false without writing.
	 */
	protected void load(PropertiesConfiguration propsConf)
		throws Exception {
		if (this.propertyFile != null) {

			this.propertyFileName = this.propertyFile.getAbsolutePath();

			try {
				if (!this.propertyFile.exists()) {
					throw new IOException("Property file doesn't exist: " + this.propertyFileName);
				}

				// Loading appends, so the properties are cleared first to keep removed keys from
				// lingering.
				propsConf.clear();
				if (isFileBase64Encoded(this.propertyFile)) {
					InputStream in = null;
					FileInputStream fis = null;
					try {
						fis = new FileInputStream(this.propertyFile);
						in = new Base64InputStream(fis);
						propsConf.load(in);
					} finally {
						IOUtils.closeQuietly(fis);
						IOUtils.closeQuietly(in);
					}
				} else {
					propsConf.load(this.propertyFileName);
				}
			} catch (final Exception ex) {
				if (propsConf == this.propsConf) {
					this.propertyFile = null;
					this.propertyFileName = null;
				}
				throw ex;
			}
		}
	}

	@Override
	public void removeKey(String key) {
		this.propsConf.clearProperty(key);
		final Parameter param = getParameterByKey(key);
		if (param != null && param.isTemporary()) {
			this.temporaryConfigMap.remove(key);
			notifyObservers(param);
		} else {
			this.changedParametersMap.put(key, param);
		}
	}

	@Override
	public <T> void setValue(Parameter<T> parameter, T value) {

		if (parameter == null || parameter instanceof DefaultGroupParameter) {
			return;
		}

		final String key = parameter.getKey();

		if (parameter.isTemporary()) {

			final T defaultValue = parameter.getDefaultValue();
			// The map holds only non-default values, so setting the default removes the entry.
			if (ObjectUtils.equals(value, defaultValue)) {
				this.temporaryConfigMap.remove(key);
			} else {
				this.temporaryConfigMap.put(key, value);
			}
			notifyObservers(parameter);
		} else {
			final Class<T> type = parameter.getType();
			// The new value is compared with the file value in storable form, so reverting to what
			// is on disk removes the pending change.
			final T previousValue = getValueFromFile(parameter);
			final String storableValue = ConfigurationUtils.getStoreableValue(type, value);
			setValue(parameter.getKey(), storableValue);
			if (!ObjectUtils.equals(ConfigurationUtils.getStoreableValue(type, previousValue), storableValue)) {
				this.changedParametersMap.put(key, parameter);
			} else {
				this.changedParametersMap.remove(key);
			}
		}
	}

	@Override
	protected void setValue(String key, String value) {

		final Parameter param = getParameterByKey(key);
		if (param != null) {
			// Tracked as a change; store() and isChanged() drop it again where it matches the file.
			this.changedParametersMap.put(key, param);
			final Class type = param.getType();
			final Object defaultValue = param.getDefaultValue();
			Object visualValue;
			try {
				visualValue = ConfigurationUtils.getVisualValue(type, value);
			} catch (final Exception ex) {
				// simply do nothing
				visualValue = null;
			}
			// default values are not written to the file
			if (ObjectUtils.equals(visualValue, defaultValue)) {
				if (this.propsConf.containsKey(key)) {
					this.propsConf.clearProperty(key);
				}
				return;
			}
		}

		this.propsConf.setProperty(key, value);
	}

	@Override
	public boolean store()
		throws Exception {

		// Without a file nothing is written and the pending changes are kept.
		if (this.propertyFile == null) {
			return false;
		}

		/*
		 * remove values from changedParametersMap that are equal to values
		 * stored in configuration file
		 */
		Iterator<String> ite = this.changedParametersMap.keySet().iterator();
		while (ite.hasNext()) {
			final String key = ite.next();
			final Parameter param = this.changedParametersMap.get(key);
			if (param != null) {
				if (param instanceof DefaultGroupParameter) {
					ite.remove();
				} else {
					final Object currentValue = getValue(param);
					final Object storedValue = getValueFromFile(param);
					if (ObjectUtils.equals(currentValue, storedValue)) {
						ite.remove();
					}
				}
			} else {
				ite.remove();
			}
		}

		/*
		 * check for encryption
		 */
		if (getValue(ConfigurationParameters.PARAM_PROPERTIES_ENCRYPTION)) {
			OutputStream out = null;
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(this.propertyFile);
				out = new Base64OutputStream(fos);
				this.propsConf.save(out);
				// Closing the encoder writes its last bytes, so a failure there must reach the caller.
				out.close();
			} finally {
				IOUtils.closeQuietly(out);
				IOUtils.closeQuietly(fos);
			}
		} else {
			this.propsConf.save(this.propertyFile);
		}

		boolean restartNeeded = false;
		ite = this.changedParametersMap.keySet().iterator();
		while (ite.hasNext()) {
			final String key = ite.next();
			final Parameter param = this.changedParametersMap.get(key);
			if (param != null) {
				// Font color keys also fire the shared toolbar font color pattern parameter.
				if (key.startsWith("toolbar.status.fontcolor.")) {
					notifyObservers(ConfigurationParameters.PARAM_PATTERN_TOOLBAR_STATUS_FONTCOLOR);
				}
				notifyObservers(param);
				if (param.isRestartNeeded()) {
					restartNeeded = true;
				}
			}
		}
		// Pending changes are cleared only after observers are notified.
		this.changedParametersMap.clear();
		return restartNeeded;
	}

	/**
	 * The target is changed without reloading, so the current in-memory values are written to the
	 * new file.
	 */
	public boolean store(String propertyFileName)
		throws Exception {
		this.propertyFileName = propertyFileName;
		this.propertyFile = new File(this.propertyFileName);
		return store();
	}

	public boolean store(File propertyFile)
		throws Exception {
		this.propertyFile = propertyFile;
		this.propertyFileName = this.propertyFile.getAbsolutePath();
		return store();
	}

}
