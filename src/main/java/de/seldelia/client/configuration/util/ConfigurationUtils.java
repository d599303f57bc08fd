/*
 * Turns configuration values into strings for the database and back again, and asks registered
 * providers to convert values stored in an older format. getStoreableValue and getVisualValue
 * mirror each other. Each tests the declared type, or the value itself, against a fixed chain of
 * cases in order, and the first match sets the string format, such as comma-joined RGB parts for
 * colors or comma-joined numbers for arrays. Colors go through colorToString and stringToColor,
 * and files through PathUtils. convertOldValueToNewValue works on its own through the platform
 * Lookup.
 */
package de.seldelia.client.configuration.util;

import de.seldelia.client.configuration.api.ConfigurationConstants;
import de.seldelia.client.configuration.api.ConfigurationParametersProvider;
import de.seldelia.client.configuration.api.parameter.type.Password;
import de.seldelia.client.configuration.api.parameter.type.StateModel;

import java.awt.Color;
import java.io.File;
import java.util.Collection;
import java.util.logging.Logger;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.openide.util.Lookup;

public class ConfigurationUtils
{

  private static final Logger log = Logger.getLogger(ConfigurationUtils.class.getName());

  /**
   * Konvertiert die übergebene Farbe in einen String
   *
   * @param color die zu konvertierende Farbe
   *
   * @return color als String
   */
  public static String colorToString(Color color)
  {
    // Null in gives null out; getStoreableValue never passes null here because it handles a null
    // value before its color case.
    if (color == null)
    {
      return null;
    }
    // Only red, green and blue are written, as decimal numbers joined by commas, so (17, 255, 0)
    // gives "17,255,0". The alpha part is dropped, so stringToColor later builds an opaque color.
    StringBuilder strBuff = new StringBuilder();
    strBuff.append(color.getRed());
    strBuff.append(",");
    strBuff.append(color.getGreen());
    strBuff.append(",");
    strBuff.append(color.getBlue());
    return strBuff.toString();
  }

  /**
   *  Konvertiert den ValueType in einen String welcher in der
   *  Datenbank gespeichert werden kann
   */
  public static <T> String getStoreableValue(Class<T> type, T value)
  {
    String ret;

    // A null value is stored as an empty string whatever the type. Reading it back gives null only
    // for Integer, Long, Float and Double, whose parse of an empty string fails and is caught.
    if (value == null)
    {
      ret = "";
    }
    else if (Color.class.isAssignableFrom(type))
    {
      /* convert color */
      ret = colorToString((Color) value);
    }
    else if (Password.class.isAssignableFrom(type))
    {
      // The color and password cases test the declared type, while the cases after them test the
      // runtime class of the value. A Password-typed parameter may still hold another object, and
      // then its toString is stored.
      if (value instanceof Password)
      {
        ret = ((Password) value).getPassword();
      }
      else
      {
        ret = value.toString();
      }
    }
    else if (value instanceof ConfigurationConstants.FunctionKey)
    {
      ret = value.toString();
    }
    else if (value instanceof ConfigurationConstants.Language)
    {
      // Stored by language code; the reading side passes this string to Language.nameOf.
      ret = ((ConfigurationConstants.Language) value).getLanguageCode();
    }
    else if (value instanceof ConfigurationConstants.MouseWheelAction)
    {
      ret = ((ConfigurationConstants.MouseWheelAction) value).getName();
    }
    else if (value instanceof ConfigurationConstants.Protocol)
    {
      ret = value.toString();
    }
    else if (value instanceof ConfigurationConstants.SoundFile)
    {
      ret = ((ConfigurationConstants.SoundFile) value).getFilename();
    }
    else if (value instanceof ConfigurationConstants.AlertNotify)
    {
      ret = ((ConfigurationConstants.AlertNotify) value).getName();
    }
    else if (value instanceof StateModel)
    {
      StateModel sm = (StateModel) value;
      // Model id and state id are joined by a dot, so ids A and B give "A.B"; getVisualValue hands
      // the whole string to StateModel.stateModelOf.
      ret = sm.getStateModelId() + "." + sm.getStateId();
    }
    else if (value instanceof File)
    {
      // Files are stored relative to the working directory when PathUtils can manage it, otherwise
      // as an absolute path. A relative path read back is resolved against the working directory
      // again when made absolute.
      ret = PathUtils.getRelativePath((File) value);
    }
    else if ((int[].class.isAssignableFrom(type)) || (Integer[].class.isAssignableFrom(type)))
    {
      // A comma follows every element except the last, so {4, 0, 12} becomes "4,0,12" and an empty
      // array becomes an empty string.
      int[] values = (value instanceof Integer[]) ? ArrayUtils.toPrimitive((Integer[]) value) : (int[]) value;
      StringBuilder tmp = new StringBuilder();
      for (int i = 0; i < values.length; i++)
      {
        tmp.append(values[i]);
        if ((i + 1) != values.length)
        {
          tmp.append(",");
        }
      }
      ret = tmp.toString();
    }
    else if ((long[].class.isAssignableFrom(type)) || (Long[].class.isAssignableFrom(type)))
    {
      // No spaces are written, which matches the plain split on "," when reading back.
      long[] values = (value instanceof Long[]) ? ArrayUtils.toPrimitive((Long[]) value) : (long[]) value;
      StringBuilder tmp = new StringBuilder();
      for (int i = 0; i < values.length; i++)
      {
        tmp.append(values[i]);
        if ((i + 1) != values.length)
        {
          tmp.append(",");
        }
      }
      ret = tmp.toString();
    }
    else if ((float[].class.isAssignableFrom(type)) || (Float[].class.isAssignableFrom(type)))
    {
      // Elements are written with Float.toString, so 1.5f gives "1.5", which Float.valueOf reads
      // back.
      float[] values = (value instanceof Float[]) ? ArrayUtils.toPrimitive((Float[]) value) : (float[]) value;
      StringBuilder tmp = new StringBuilder();
      for (int i = 0; i < values.length; i++)
      {
        tmp.append(values[i]);
        if ((i + 1) != values.length)
        {
          tmp.append(",");
        }
      }
      ret = tmp.toString();
    }
    else if ((double[].class.isAssignableFrom(type)) || (Double[].class.isAssignableFrom(type)))
    {
      // Very large or very small doubles appear in exponent form such as "1.0E10", which
      // Double.valueOf also accepts.
      double[] values = (value instanceof Double[]) ? ArrayUtils.toPrimitive((Double[]) value) : (double[]) value;
      StringBuilder tmp = new StringBuilder();
      for (int i = 0; i < values.length; i++)
      {
        tmp.append(values[i]);
        if ((i + 1) != values.length)
        {
          tmp.append(",");
        }
      }
      ret = tmp.toString();
    }
    else
    {
      // Remaining types, including Boolean, Integer and String, are stored with toString.
      ret = value.toString();
    }
    return ret;
  }

  /**
   *  Konvertiert den in der Datenbank gespeicherten String
   *  wieder in den ValueType
   */
  public static <T> T getVisualValue(Class<T> type, String value) throws Exception
  {
    T ret;
    // A null string or a null type gives null before any type is tested.
    if ((value == null) || (type == null))
    {
      ret = null;
    }
    else if (Boolean.class.isAssignableFrom(type))
    {
      // Boolean.valueOf yields true only for "true" in any letter case; any other text becomes
      // false rather than an error.
      ret = (T) Boolean.valueOf(value);
    }
    else if (Color.class.isAssignableFrom(type))
    {
      /* convert color */
      ret = (T) stringToColor(value);
    }
    else if (Password.class.isAssignableFrom(type))
    {
      ret = (T) new Password(value);
    }
    else if (ConfigurationConstants.FunctionKey.class.isAssignableFrom(type))
    {
      // Unlike the nameOf lookups below, FunctionKey is parsed with valueOf on the stored string.
      ret = (T) ConfigurationConstants.FunctionKey.valueOf(value);
    }
    else if (ConfigurationConstants.Language.class.isAssignableFrom(type))
    {
      ret = (T) ConfigurationConstants.Language.nameOf(value);
    }
    else if (ConfigurationConstants.MouseWheelAction.class.isAssignableFrom(type))
    {
      ret = (T) ConfigurationConstants.MouseWheelAction.nameOf(value);
    }
    else if (ConfigurationConstants.Protocol.class.isAssignableFrom(type))
    {
      ret = (T) ConfigurationConstants.Protocol.nameOf(value);
    }
    else if (ConfigurationConstants.SoundFile.class.isAssignableFrom(type))
    {
      ret = (T) new ConfigurationConstants.SoundFile(value);
    }
    else if (ConfigurationConstants.AlertNotify.class.isAssignableFrom(type))
    {
      ret = (T) ConfigurationConstants.AlertNotify.nameOf(value);
    }
    else if (StateModel.class.isAssignableFrom(type))
    {
      ret = (T) StateModel.stateModelOf(value);
    }
    else if (File.class.isAssignableFrom(type))
    {
      ret = (T) new File(value);
    }
    else if ((int[].class.isAssignableFrom(type)) || (Integer[].class.isAssignableFrom(type)))
    {
      // StringUtils.split drops empty tokens, so "1,,2" yields two elements and an empty string
      // yields an empty array. Each token is then parsed by the Integer case of this same method.
      String[] values = StringUtils.split(value, ",");
      int[] tmp = new int[values.length];
      for (int i = 0; i < values.length; i++)
      {
        tmp[i] = getVisualValue(Integer.class, values[i]);
      }
      ret = (T) (Integer[].class.isAssignableFrom(type) ? ArrayUtils.toObject(tmp) : tmp);
    }
    else if ((long[].class.isAssignableFrom(type)) || (Long[].class.isAssignableFrom(type)))
    {
      String[] values = StringUtils.split(value, ",");
      long[] tmp = new long[values.length];
      for (int i = 0; i < values.length; i++)
      {
        // Tokens are parsed one at a time through the Long case of this method.
        tmp[i] = getVisualValue(Long.class, values[i]);
      }
      ret = (T) (Long[].class.isAssignableFrom(type) ? ArrayUtils.toObject(tmp) : tmp);
    }
    else if ((float[].class.isAssignableFrom(type)) || (Float[].class.isAssignableFrom(type)))
    {
      String[] values = StringUtils.split(value, ",");
      float[] tmp = new float[values.length];
      for (int i = 0; i < values.length; i++)
      {
        tmp[i] = getVisualValue(Float.class, values[i]);
      }
      ret = (T) (Float[].class.isAssignableFrom(type) ? ArrayUtils.toObject(tmp) : tmp);
    }
    else if ((double[].class.isAssignableFrom(type)) || (Double[].class.isAssignableFrom(type)))
    {
      String[] values = StringUtils.split(value, ",");
      double[] tmp = new double[values.length];
      for (int i = 0; i < values.length; i++)
      {
        tmp[i] = getVisualValue(Double.class, values[i]);
      }
      ret = (T) (Double[].class.isAssignableFrom(type) ? ArrayUtils.toObject(tmp) : tmp);
    }
    else if (Integer.class.isAssignableFrom(type))
    {
      // Number parse failures are caught here and give null, so "12a" or an empty string produce
      // null instead of an exception.
      try
      {
        ret = (T) Integer.valueOf(value);
      }
      catch (Exception ex)
      {
        ret = null;
      }
    }
    else if (Long.class.isAssignableFrom(type))
    {
      try
      {
        ret = (T) Long.valueOf(value);
      }
      catch (Exception ex)
      {
        ret = null;
      }
    }
    else if (Float.class.isAssignableFrom(type))
    {
      try
      {
        ret = (T) Float.valueOf(value);
      }
      catch (Exception ex)
      {
        ret = null;
      }
    }
    else if (Double.class.isAssignableFrom(type))
    {
      try
      {
        ret = (T) Double.valueOf(value);
      }
      catch (Exception ex)
      {
        ret = null;
      }
    }
    else
    {
      try
      {
        // For String and any other type without its own case, the stored string is returned as it
        // is.
        ret = (T) value;
      }
      catch (Exception ex)
      {
        ret = null;
      }

    }
    return ret;
  }

  /**
   * Erstellt aus einem RGB-String wieder eine Farbe.
   *
   * @param rgb RGB-String, z.B. "17,255,0"
   *
   * @return Color für den entsprechenden RGB-String
   *
   * @throws Exception falls der RGB String leer ist oder das Format nicht stimmt
   */
  public static Color stringToColor(String rgb) throws Exception
  {
    if (rgb == null)
    {
      throw new IllegalArgumentException("rgb String cannot be null");
    }
    // "17,255,0" splits into three parts, read as red, green and blue, and parts after the third
    // are ignored. Fewer than three parts throw ArrayIndexOutOfBoundsException, a non-number
    // throws NumberFormatException, and a part outside 0 to 255 makes the Color constructor throw
    // IllegalArgumentException.
    String[] rgbArray = rgb.split(",");

    int red = Integer.parseInt(rgbArray[0]);
    int green = Integer.parseInt(rgbArray[1]);
    int blue = Integer.parseInt(rgbArray[2]);
    return new Color(red, green, blue);
  }

  /**
   *
   * Fragt mit dem übergebenene alten Wert bei den ConfigurationParametersProvidern
   * den neuen Wert ab.
   *
   */
  public static <T> T convertOldValueToNewValue(Class<T> newType, String key, String oldValueAsString)
  {

    // Every ConfigurationParametersProvider registered in the default Lookup is asked, in the
    // order lookupAll returns them. The first non-null answer wins, and null means no provider
    // could convert the old value.
    Collection<? extends ConfigurationParametersProvider> paramProviders = Lookup.getDefault().lookupAll(ConfigurationParametersProvider.class);

    for (ConfigurationParametersProvider paramProvider : paramProviders)
    {
      T newValue = paramProvider.convertOldValueToNewValue(newType, key, oldValueAsString);
      if (newValue != null)
      {
        return newValue;
      }
    }
    return null;
  }

} // ConfigurationUtils
