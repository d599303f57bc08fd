/*
 * Turns a file into a path relative to a directory, by default the working directory, and falls
 * back to the absolute path whenever that is not possible. getPathList breaks both paths into name
 * lists running from leaf to root. matchPathLists drops the shared root part and builds the
 * relative path from ".." steps and the remaining names. getRelativePath then checks that the
 * result, appended to the directory, names the same file before returning it, and every error is
 * logged and answered with the absolute path.
 */
package de.seldelia.client.configuration.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.SystemUtils;

public class PathUtils
{

  private static final Logger log = Logger.getLogger(PathUtils.class.getName());

  /**
   * Collects names from the file itself up to the file-system root, so the root sits at the end:
   * /home/u/a.txt gives a.txt, u, home, then the root's name. getAbsoluteFile first makes a
   * relative File start from the working directory.
   */
  private static List<String> getPathList(File file)
  {
    List<String> names = new ArrayList<String>();
    File current = file.getAbsoluteFile();
    while (current != null)
    {
      names.add(current.getName());
      current = current.getParentFile();
    }
    return names;
  }

  /**
   * Konvertiert den übergebenen File in einen Pfad, welcher relativ zum ausführenden
   * Verzeichnis steht
   *
   * Falls die Konvertierung nicht funktioniert, wird der übergebene File als
   * absoluter Pfad zurückgeliefert
   *
   * @param file file der einer Datei (null liefert einen leeren String)
   * @return relativer Pfad, wenn möglich, sonst absoluter Pfad
   */
  public static String getRelativePath(File file)
  {
    if (file == null)
    {
      return "";
    }
    
    // Only existing regular files are converted; folders and missing paths come back absolute.
    if (!file.exists() || !file.isFile())
    {
      return file.getAbsolutePath();
    }
    
    // user.dir is the directory the JVM was started in.
    String userDirectoryPath = System.getProperty("user.dir");
    File userDirectory;

    try
    {
      userDirectory = new File(userDirectoryPath);
      if (!userDirectory.exists())
      {
        throw new IOException("User directory '" + userDirectoryPath + "' doesn't exist");
      }
    }
    catch (Throwable ex)
    {
      log.log(Level.SEVERE, "Could not get user directory", ex);

      /* Fallback, Absoluter Pfad */
      return file.getAbsolutePath();
    }

    return getRelativePath(userDirectory, file);
  }

  /**
   * Konvertiert den übergebenen File in einen Pfad, welcher relativ zum Verzeichnis 
   * unter welches er hängt
   *
   * Falls die Konvertierung nicht funktioniert, wird der übergebene File als
   * absoluter Pfad zurückgeliefert
   *
   * @param file file der einer Datei (null liefert einen leeren String)
   * @param directory File, relativ zu welchem der Pfad für file berechnet werden soll (null lässt den absoluten Pfad für file zurückgeben)
   *
   * @return relativer Pfad, wenn möglich, sonst absoluter Pfad
   */
  public static String getRelativePath(File directory, File file)
  {

    if (file == null)
    {
      return "";
    }

    // These checks repeat the ones above because this overload is also called directly.
    if (!file.exists() || !file.isFile())
    {
      return file.getAbsolutePath();
    }

    if (directory == null)
    {
      return file.getAbsolutePath();
    }

    String directoryPath = directory.getAbsolutePath();

    try
    {
      if (!directory.exists() || !directory.isDirectory())
      {
        throw new IOException("Given directory '" + directory + "' doesn't exist or isn't a directory");
      }
    }
    catch (Throwable ex)
    {
      log.log(Level.SEVERE, "Could not get user directory", ex);

      /* Fallback, Absoluter Pfad */
      return file.getAbsolutePath();
    }

    List<String> dirlist = getPathList(directory);
    List<String> filelist = getPathList(file);
    if ((dirlist.isEmpty()) || (filelist.isEmpty()))
    {
      return file.getAbsolutePath();
    }
    // relativePath is only a candidate; it is returned only if the checks below accept it.
    String relativePath = matchPathLists(dirlist, filelist);
    try
    {
      // Verzeichnispfad muss mit einem Trenner enden, damit der relative Pfad angehängt werden kann
      if (!(directoryPath.endsWith(File.separator)))
      {
        directoryPath += File.separator;
      }

      // Prüfen, ob der relative Pfad wieder auf dieselbe Datei zeigt (kanonische Pfade, unter Windows ohne Beachtung der Groß-/Kleinschreibung)
      if (SystemUtils.IS_OS_WINDOWS)
      {
        if (!((new File(directoryPath + relativePath)).exists()) || !((new File(directoryPath + relativePath)).getCanonicalPath().equalsIgnoreCase(file.getCanonicalPath())))
        {
          log.log(Level.WARNING,
                  "Relative path check failed, return absolute path. "
                  + "Relative path was: ''{0}'' (UserDir=''{1}''/ AbsolutePath=''{2}'')", new Object[]
                  {
            relativePath,
            directoryPath,
            file.getAbsolutePath()
          });
          return file.getAbsolutePath();
        }
      }
      else
      {
        // Elsewhere the canonical paths (".." steps resolved) must match exactly.
        if (!((new File(directoryPath + relativePath)).exists()) || !((new File(directoryPath + relativePath)).getCanonicalPath()).equals(file.getCanonicalPath()))
        {
          log.log(Level.WARNING,
                  "Relative path check failed, return absolute path. "
                  + "Relative path was: ''{0}'' (UserDir=''{1}''/ AbsolutePath=''{2}'')", new Object[]
                  {
            relativePath,
            directoryPath,
            file.getAbsolutePath()
          });
          return file.getAbsolutePath();
        }
      }

    }
    catch (Throwable ex)
    {
      log.log(Level.SEVERE, "check relative path runs into", ex);
      return file.getAbsolutePath();
    }

    return relativePath;
  }

  private static String matchPathLists(List<String> directoryNames, List<String> fileNames)
  {
    // start at the root end of the lists
    // iterate while both lists are equal
    String relativePath = "";
    // Both lists end at the root, so walking from their ends compares the paths from the top down
    // for as long as they agree.
    int i = directoryNames.size() - 1;
    int j = fileNames.size() - 1;

    // first eliminate common root
    while ((i >= 0) && (j >= 0) && (directoryNames.get(i).equals(fileNames.get(j))))
    {
      i--;
      j--;
    }

    // for each remaining level in the home path, add a ..
    for (; i >= 0; i--)
    {
      relativePath += ".." + File.separator;
    }

    // for each level in the file path, add the path
    for (; j >= 1; j--)
    {
      // The loop stops before index 0, because index 0 holds the file name, which is appended last
      // without a trailing separator.
      relativePath += fileNames.get(j) + File.separator;
    }

    // file name
    relativePath += fileNames.get(j);
    // Example: directory /home/u and file /home/v/a.txt share the root and home. That leaves u,
    // which gives one "..", and then v and a.txt, so the result is "../v/a.txt" with the platform
    // separator.
    return relativePath;
  }


}
