/*
 * Lists the resources of one package by name, either inside a given JAR or across every JAR and
 * folder on java.class.path. Both scans turn matched paths into dotted names that keep the file
 * extension, such as "de.seldelia.x.Foo.class". The two-argument getFileNamesInPackage first asks
 * getJarFileName for the JAR this class was loaded from, and scans the class path when that yields
 * null.
 */
package de.seldelia.client.configuration.util;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.openide.util.Utilities;

/**
 *
 * Hilfsklasse um auf Packages (durch listen, ...) zuzugreifen
 *
 */
public class PackageUtils
{

  private static final Logger log = Logger.getLogger(PackageUtils.class.getName());

  /**
   *
   * @param jarName absoluter filename der jar datei
   * @param packageName der Package bzw. Verzeichnis, welches für den Suche verwendet werden soll
   *                    Bsp.: de.seldelia.client.configuration
   * @return Alle Klassennamen, welche im jar File gefunden wurden
   *
   */
  public static List<String> getClassNamesInPackage(String jarName, String packageName)
  {
    // Returned names keep the package prefix and end in ".class".
    return getFileNamesInPackage(jarName, packageName, "class");
  }

  private static List<String> getFileNamesInFolder(File rootFolder, File folder, String packageName, String fileExtension)
  {
    ArrayList<String> files = new ArrayList<String>();

    // All subfolders are walked, but a file is kept only when its folder, taken relative to
    // rootFolder, equals packageName exactly, so files of nested packages are skipped. Example:
    // root /cp, file /cp/de/seldelia/Foo.class and packageName "de/seldelia" give pName "de/seldelia"
    // and the name "de.seldelia.Foo.class".
    File[] subFiles = folder.listFiles();
    // An unreadable folder lists nothing, so the files found elsewhere are kept.
    if (subFiles == null)
    {
      return files;
    }
    for (File f : subFiles)
    {
      if (f.isDirectory())
      {
        files.addAll(getFileNamesInFolder(rootFolder, f, packageName, fileExtension));
      }
      else
      {
        String pName = StringUtils.removeStart(f.getParentFile().getAbsolutePath(), rootFolder.getAbsolutePath() + File.separator);
        String fileName = pName + File.separator + f.getName();
        if ((pName.equals(packageName)) &&
                (fileName.endsWith("." + fileExtension)))
        {
          String name = StringUtils.replace(fileName, File.separator, ".");
          files.add(name);
        }
      }
    }

    return files;
  }

  /**
   *
   * @param jarName absoluter fileName der JAR Datei oder null falls man sich auf dem Verzeichnis wo der Client liegt befindet
   * @param packageName der Package bzw. Verzeichnis, welches durchsucht werden soll
   * @param fileExtension Dateierweiterung nach welcher gesucht wird
   * @return alle Dateien welche im JAR File gefunden wurden
   *
   */
  public static List<String> getFileNamesInPackage(String jarName, String packageName, String fileExtension)
  {
    ArrayList<String> files = new ArrayList<String>();

    if (jarName != null)
    {
      files.addAll(getFileNamesInPackageFromJar(jarName, packageName, fileExtension));
    }
    else
    {
      // The folder comparison needs the package in file-separator form. When a JAR name is given,
      // the caller's dotted form is passed on unchanged.
      packageName = StringUtils.replace(packageName, ".", File.separator);

      String classPath = System.getProperty("java.class.path");
      String pathSeparator = System.getProperty("path.separator"); // standard Windows ";" bzw. Unix ":"
      // path.separator splits the class path into entries. Entries ending in ".jar" are read as
      // archives, existing folders are walked, and anything else is ignored.
      String[] classPaths = StringUtils.split(classPath, pathSeparator);

      for (String cp : classPaths)
      {
        if (cp.endsWith(".jar"))
        {
          files.addAll(getFileNamesInPackageFromJar(cp, packageName, fileExtension));
        }
        else
        {
          /* Ordner */
          File cpRoot = new File(cp);
          if ((cpRoot.exists()) && (cpRoot.isDirectory()))
          {
            files.addAll(getFileNamesInFolder(cpRoot, cpRoot, packageName, fileExtension));
          }
        }
      }
    }

    return files;
  }

  /**
   * Sucht in der Jar Datei, welche für diese Klasse gefunden wurde
   * oder das Verzeichnis, wo der Test Code liegt.
   *
   * @param packageName der Package bzw. Verzeichnis, welches durchsucht werden soll
   * @param fileExtension Dateierweiterung nach welcher gesucht wird
   *
   * @return alle Dateinen welche im JAR File gefunden wurden
   */
  public static List<String> getFileNamesInPackage(String packageName, String fileExtension)
  {
    try
    {
      // Any exception is swallowed and an empty list returned.
      return getFileNamesInPackage(getJarFileName(), packageName, fileExtension);
    }
    catch (Exception e)
    {
    }
    return new ArrayList<String>();
  }

  private static List<String> getFileNamesInPackageFromJar(String jarName, String packageName, String fileExtension)
  {
    ArrayList<String> files = new ArrayList<String>();

    /* Das java.net Paket nutzt %20 anstelle von Leerzeichen */
    jarName = StringUtils.replace(jarName, "%20", " ");

    // JAR entry names use "/" on every platform, so dots become slashes.
    packageName = StringUtils.replace(packageName, ".", "/");

    FileInputStream fis = null;
    JarInputStream jis = null;
    try
    {
      fis = new FileInputStream(jarName);
      jis = new JarInputStream(fis);

      JarEntry jarEntry;

      while (true)
      {
        jarEntry = jis.getNextJarEntry();
        if (jarEntry == null)
        {
          break;
        }
        String jarEntryName = jarEntry.getName();
        // removeStart and removeEnd leave pName equal to packageName only when the entry name
        // starts with it. For "de/seldelia", the entry "de/seldelia/Foo.class" gives fileName
        // "/Foo.class" and pName "de/seldelia", so it is kept. As in the folder scan, only the
        // package itself counts: fileName must hold its one '/' at the start, so nested
        // "de/seldelia/sub/Bar.class" and sibling "de/seldeliax/Baz.class" are skipped.
        String fileName = StringUtils.removeStart(jarEntryName, packageName);
        String pName = StringUtils.removeEnd(jarEntryName, fileName);
        if ((pName.equals(packageName)) && (fileName.lastIndexOf('/') == 0) &&
                (jarEntryName.endsWith("." + fileExtension)))
        {
          String name = StringUtils.replace(jarEntryName, "/", ".");
          files.add(name);
        }
      }
    }
    catch (Throwable ex)
    {
      // Any failure, such as a missing file or a corrupt archive, is logged, and the entries found
      // so far are returned.
      log.log(Level.SEVERE, "runs into", ex);
    }
    finally
    {
      // The JarInputStream is closed before the FileInputStream it wraps; closeQuietly ignores
      // null and errors on close.
      IOUtils.closeQuietly(jis);
      IOUtils.closeQuietly(fis);
    }
    return files;
  }

  public static String getJarFileName()
  {
    try
    {
      // Resolves this class's own .class resource. Loaded from a JAR, the URL looks like
      // "jar:file:/opt/app/x.jar!/de/seldelia/...", and the text between "jar:file:" (9 characters)
      // and "!/" is the JAR path, which is turned back into a file through a file URI. A URL
      // without "!/", as when classes come from a folder, makes substring throw; that is caught
      // and gives null.
      String resourceName = "/" + PackageUtils.class.getName().replaceAll("\\.", "/") + ".class";
      String url = PackageUtils.class.getResource(resourceName).toString();
      String jarName = url.substring(url.indexOf("jar:file:") + 9, url.indexOf("!/"));
      return Utilities.toFile(new URI("file://" + jarName)).getAbsolutePath();
    }
    catch (Throwable e)
    {
    }
    return null;
  }

}
