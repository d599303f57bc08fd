/*
 * Gathers the fixed value sets that configuration parameters draw on: schema namespace and version
 * strings, enums for settings categories, languages, mouse-wheel behavior, protocols and
 * notification levels. It also holds a SoundFile class that lists and plays bundled WAV resources.
 * Most of the enums map a stored string back to a constant through a static case-insensitive
 * lookup that returns null when nothing matches. MouseWheelAction and AlertNotify hold a mutable
 * translated label that toString prefers once it is set. SoundFile values come from scanning a
 * resource package at call time, not from a fixed list.
 */
package de.seldelia.client.configuration.api;

import de.seldelia.client.configuration.util.PackageUtils;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * This class contains no configuration parameter per se, but only the possible
 * values for each of them. The actual instances they can contain are not
 * defined here.
 * 
 */
public interface ConfigurationConstants {

	/**
	 * The possible colors for multi snail trail visualization.
	 */
	public static final Color[] MULTI_SNAILTRAIL_COLORS = new Color[] { new Color(255, 0, 0), new Color(0, 255, 0),
			new Color(0, 0, 255), new Color(255, 255, 0), new Color(255, 0, 255), new Color(0, 255, 255),
			new Color(255, 255, 255), new Color(0, 0, 0), new Color(255, 204, 0), new Color(204, 204, 255) };

	/**
	 * The maximum speed for the replay feature.
	 */
	public static final int REPLAY_MAXIMUM_SPEED = 60;
	
	public static final String XML_SCHEMA_URL_PREFIX = "http://fleet-vendor.example/xml/fleet-management/";
	public static final String XML_META_SCHEMA_NAMESPACE = "meta";
	public static final String XML_META_SCHEMA_VERSION = "1.0";
	public static final String XML_RESOURCES_SCHEMA_NAMESPACE = "resources";
	public static final String XML_RESOURCES_SCHEMA_VERSION = "1.0";
	public static final String XML_STATEMODEL_SCHEMA_NAMESPACE = "statemodel";
	public static final String XML_STATEMODEL_SCHEMA_VERSION = "1.0";
	public static final String XML_STATEMODEL_SVG_MAPPING_SCHEMA_NAMESPACE = "statemodel-layer-mapping";
	public static final String XML_STATEMODEL_SVG_MAPPING_SCHEMA_VERSION = "1.0";
	public static final String XML_MEASUREMENT_SCHEMA_NAMESPACE = "measurement";
	public static final String XML_MEASUREMENT_SCHEMA_VERSION = "1.0";

	/**
	 * The different categories that can be displayed for a
	 * {@link Configuration} in the configuration dialog.
	 * <p>
	 * The given value is a key to a localized resource's string.
	 * 
	 */
	public static enum Category {

		/**
		 * Each constant carries the key of its localized label, and toString returns that key
		 * itself rather than translated text, so a caller must still look the text up.
		 */
		GENERAL("confCatGeneral"), AUTHENTICATION("confCatAuth"), STAND_STATE_COLORS("confCatStandStateColors"), MAP("confCatMap"), SNAILTRAIL("confCatSnailTrail"), TOOLBAR_APPERANCE("confCatToolbarAppearance"), USER_LIMITATIONS(
				"confCatUserLimitations"), OBSERVABLE("confCatObservable"), REPLAY("confCatReplay"), CONTEXT_MENU("confCatContextMenu"), UNIT_APPEARANCE("confCatAppearance"), STANDS("confCatStands"), MENU_BAR("confCatMenuBar"), ERROR_HANDLING(
				"confCatErrorHandling"), DEBUG("confCatDebug"), USAGE("txtCatUsage");

		private final String resString;

		private Category(String resString) {
			this.resString = resString;

		}

		@Override
		public String toString() {
			return resString;
		}

		/**
		 * Reverse lookup by resource key, ignoring case: "CONFCATMAP" yields MAP. An unknown key
		 * or null yields null, because equalsIgnoreCase returns false for null.
		 */
		public static Category resourceStringOf(final String resString) {
			for (final Category cat : values()) {
				if (cat.resString.equalsIgnoreCase(resString)) {
					return cat;
				}
			}

			return null;
		}

	}

	public static enum DisplayCategory {

		MINIMUM, USER, HIDDEN, EXPERT, ADMIN

	}

	/**
	 * The enum for the function keys.
	 * <p>
	 * F1 ... F12
	 * <p>
	 * The format of the values is upper case letter followed directly by a
	 * number (no integer string conversion).
	 * 
	 */
	public static enum FunctionKey {

		/**
		 * The constant names are the stored text themselves, so Enum.valueOf("F5") gives F5 with
		 * no number parsing.
		 */
		F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, F11, F12;

	}

	public static enum Language {

		/**
		 * Display names are computed once when the enum is initialized, using
		 * Locale.getDisplayName() in the JVM's default display locale at that moment. They do not
		 * follow later locale changes.
		 */
		GERMAN_GERMANY(Locale.GERMANY.getDisplayName(), "de-DE"), GERMAN_AUSTRIA(new Locale("de", "AT").getDisplayName(), "de-AT"), GERMAN_LUXEMBOURG(
				new Locale("de", "LU").getDisplayName(), "de-LU"), GERMAN_SWITZERLAND(new Locale("de", "CH").getDisplayName(), "de-CH"),

		ENGLISH_UNITED_STATES(Locale.US.getDisplayName(), "en-US"), ENGLISH_AUSTRALIA(new Locale("en", "AU").getDisplayName(), "en-AU"), ENGLISH_CANADA(
				new Locale("en", "CA").getDisplayName(), "en-CA"), ENGLISH_INDIA(new Locale("en", "IN").getDisplayName(), "en-IN"), ENGLISH_IRELAND(
				new Locale("en", "IE").getDisplayName(), "en-IE"), ENGLISH_MALTA(new Locale("en", "MT").getDisplayName(), "en-MT"), ENGLISH_NEW_ZEALAND(
				new Locale("en", "NZ").getDisplayName(), "en-NZ"), ENGLISH_PHILIPPINES(new Locale("en", "PH").getDisplayName(), "en-PH"), ENGLISH_SINGAPORE(
				new Locale("en", "SG").getDisplayName(), "en-SG"), ENGLISH_SOUTH_AFRICA(new Locale("en", "ZA").getDisplayName(), "en-ZA"), ENGLISH_UNITED_KINGDOM(
				new Locale("en", "GB").getDisplayName(), "en-GB"), RUSSIAN_RUSSIA(new Locale("ru", "RU").getDisplayName(), "ru-RU");

		private final String displayName;
		/**
		 * Hyphenated language-region code such as "en-GB"; both lookups below match against this
		 * field.
		 */
		private final String languageCode;

		private Language(String displayName, String languageCode) {
			this.displayName = displayName;
			this.languageCode = languageCode;
		}

		public String getLanguageCode() {
			return languageCode;
		}

		@Override
		public String toString() {
			return displayName;
		}

		/**
		 * Matches the language code, not the display name, ignoring case, just as codeOf does:
		 * "EN-gb" returns ENGLISH_UNITED_KINGDOM, and any other text returns null.
		 */
		public static Language nameOf(final String language) {
			for (final Language lang : values()) {
				if (lang.languageCode.equalsIgnoreCase(language)) {
					return lang;
				}
			}

			return null;
		}

		/**
		 * Case-insensitive match on the hyphenated code: "de-at" returns GERMAN_AUSTRIA, while the
		 * underscore form "de_AT" finds nothing and returns null.
		 */
		public static Language codeOf(String languageCode) {
			for (final Language lang : values()) {
				if (lang.languageCode.equalsIgnoreCase(languageCode)) {
					return lang;
				}
			}

			return null;
		}

	}

	/**
	 * Behavior of the mouse wheel.
	 * <p>
	 * The given value is a key to a localized resource's string.
	 * 
	 */
	public static enum MouseWheelAction {

		ZOOM("zoom", "mouseWheelActionZoom"), SCROLL("scroll", "mouseWheelActionScroll"), NONE("none", "mouseWheelActionNone");

		private final String name;
		private final String resourceString;
		/**
		 * Mutable state on an enum constant is shared by every user in the JVM, so setting it
		 * changes what toString returns everywhere.
		 */
		private String translatedName;

		private MouseWheelAction(String name, String resourceString) {
			this.name = name;
			this.resourceString = resourceString;

		}

		@Override
		public String toString() {
			// Until setTranslatedName is called, or after it is set to null, the plain name such
			// as "zoom" is shown.
			if (this.translatedName == null) {
				return this.name;
			} else {
				return this.translatedName;
			}
		}

		public String getName() {
			return name;
		}

		public String getResourceString() {
			return this.resourceString;
		}

		public void setTranslatedName(String translatedName) {
			this.translatedName = translatedName;
		}

		/**
		 * Compares the plain name only, never the translated label: "Scroll" gives SCROLL, a
		 * translated label gives null.
		 */
		public static MouseWheelAction nameOf(final String name) {
			for (final MouseWheelAction action : values()) {
				if (action.name.equalsIgnoreCase(name)) {
					return action;
				}
			}

			return null;
		}

	}

	/**
	 * HTTP protocol.
	 * <p>
	 */
	public static enum Protocol {

		HTTP("http"), HTTPS("https");

		private final String name;

		private Protocol(String name) {
			this.name = name;

		}

		@Override
		public String toString() {
			return name;
		}

		/**
		 * Case-insensitive on the lower-case name: "HTTPS" yields HTTPS, and any other scheme
		 * yields null.
		 */
		public static Protocol nameOf(final String name) {
			for (final Protocol protocol : values()) {
				if (protocol.name.equalsIgnoreCase(name)) {
					return protocol;
				}
			}

			return null;
		}
	}


	/**
	 * Possible sounds, {@link #toString()} gives the file name of the sound.
	 * 
	 */
	public static final class SoundFile {

		private static final Logger log = Logger.getLogger(SoundFile.class.getName());

		/**
		 * Size of external buffer: 512 kilobytes.
		 */
		private static final int EXTERNAL_BUFFER_SIZE = 512 * 1024;

		private String filename;

		public SoundFile(String filename) {
			this.filename = filename;
		}

		/**
		 * Equality and the hash code both rest on filename alone, through the commons-lang
		 * builders. Instances from separate values() calls therefore compare equal, and two null
		 * filenames count as equal.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if (obj instanceof SoundFile) {
				final SoundFile other = (SoundFile) obj;
				final EqualsBuilder eb = new EqualsBuilder();
				eb.append(this.filename, other.filename);
				return eb.isEquals();
			} else {
				return false;
			}
		}

		public String getFilename() {
			return this.filename;
		}

		@Override
		public int hashCode() {
			final HashCodeBuilder hcb = new HashCodeBuilder();
			hcb.append(this.filename);
			return hcb.toHashCode();
		}

		/**
		 * Start playing the sound file.
		 * <p>
		 * Note: This function returns immediately, cause the playing is
		 * asynchronous. See {@link #playBlocking()} for blocking alternative.
		 */
		public void play() {
			// Each call starts a new thread named after the file; overlapping calls each open
			// their own audio line.
			new Thread("PlaySoundFile(" + filename + ")") {

				@Override
				public void run() {
					playBlocking();
				}

			}.start();
		}

		/**
		 * Play the file and wait until the file has been completely played.
		 * <p>
		 * Note: This function blocks until the sound is completely played.
		 */
		public void playBlocking() {
			final String method = "playBlocking(): ";
			AudioInputStream audioInputStream;

			try {
				// Resolved on the class path with an absolute resource path, and filename is
				// appended unchanged.
				final InputStream in = ConfigurationConstants.class.getResourceAsStream("/de/seldelia/client/configuration/resources/sounds/" + filename);
				audioInputStream = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
			} catch (final Throwable ex) {
				log.log(Level.SEVERE, method + "Could not get AudioInputStream for '" + filename + "'", ex);
				return;
			}
			final AudioFormat audioFormat = audioInputStream.getFormat();

			final DataLine.Info info = new DataLine.Info(SourceDataLine.class, audioFormat);
			final SourceDataLine dataLine;
			try {
				dataLine = (SourceDataLine) AudioSystem.getLine(info);
				// The line is opened with the same 512 KB size as the read buffer below.
				dataLine.open(audioFormat, EXTERNAL_BUFFER_SIZE);
			} catch (final LineUnavailableException ex) {
				log.log(Level.SEVERE, method + "Could not open audio channel for '" + filename + "'", ex);
				IOUtils.closeQuietly(audioInputStream);
				return;
			}

			dataLine.start();
			int readBytes = 0;
			final byte[] audioBuffer = new byte[EXTERNAL_BUFFER_SIZE];
			try {
				// read returns -1 at the end of the stream, which ends the loop. A zero-byte read
				// passes the check and writes nothing.
				while (readBytes != -1) {
					readBytes = audioInputStream.read(audioBuffer, 0, audioBuffer.length);
					if (readBytes >= 0) {
						dataLine.write(audioBuffer, 0, readBytes);
					}
				}
			} catch (final IOException ex) {
				log.log(Level.SEVERE, method + "Error while reading audio stream and writing on data line for '" + filename + "'", ex);
				return;
			} finally {
				// This finally block runs even after the catch returns. drain waits until the
				// queued audio has played, which is what makes the method blocking, and close then
				// releases the line; closing the audio stream also closes the resource under it.
				dataLine.drain();
				dataLine.close();
				IOUtils.closeQuietly(audioInputStream);
			}
		}

		@Override
		public String toString() {
			return getFilename();
		}

		/**
		 * Builds a fresh array on every call from the wav files listed in the sounds package, so
		 * the result follows the resources on the class path. An empty listing gives an empty
		 * array.
		 */
		public static SoundFile[] values() {
			final String packageName = "de.seldelia.client.configuration.resources.sounds";
			final List<String> list = PackageUtils.getFileNamesInPackage(packageName, "wav");
			final SoundFile[] values = new SoundFile[list.size()];
			for (int i = 0; i < list.size(); i++) {
				// replaceFirst takes a regular expression, so the dots of the package name match
				// any character. An entry made of the package name, a dot and a file name is
				// reduced to the file name alone.
				values[i] = new SoundFile(list.get(i).replaceFirst(packageName + ".", ""));
			}
			return values;
		}

	}

	/**
	 * Options for showing notifications on screen.
	 * <p>
	 * The given value is a key to a localized resource's string.
	 * 
	 */
	public static enum AlertNotify {

		/**
		 * Same pattern as MouseWheelAction: a plain name for storage, a resource key for the
		 * label, and a per-constant translated label.
		 */
		NONE("none", "trayNotifyNone"), ALERTS("alerts", "trayNotifyAlerts"), ALL("all", "trayNotifyAll");

		private final String name;
		private final String resourceString;
		private String translatedName;

		private AlertNotify(String name, String resourceString) {
			this.name = name;
			this.resourceString = resourceString;

		}

		@Override
		public String toString() {
			if (this.translatedName == null) {
				return this.name;
			} else {
				return this.translatedName;
			}
		}

		public String getName() {
			return name;
		}

		public String getResourceString() {
			return this.resourceString;
		}

		public void setTranslatedName(String translatedName) {
			this.translatedName = translatedName;
		}

		/**
		 * Compares the plain name, ignoring case: "Alerts" gives ALERTS, and null or unknown text
		 * gives null.
		 */
		public static AlertNotify nameOf(final String name) {
			for (final AlertNotify notify : values()) {
				if (notify.name.equalsIgnoreCase(name)) {
					return notify;
				}
			}

			return null;
		}
	}

}
