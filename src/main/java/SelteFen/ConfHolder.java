/*
 * Keeps an in-memory map from data names to file names and keeps it in step with a config file.
 * ReadConfig clears the map and reloads it from the file, one CSV pair per line. WriteConfig adds
 * a new pair and then replaces the whole file with the map's contents. Call ReadConfig before
 * WriteConfig, or the rewrite loses entries that were only on disk. getUseableFileName separately
 * picks the first numbered file name not yet on disk.
 */
package SelteFen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public final class ConfHolder
{
  private MyHashMap datafilelist = new MyHashMap();
  public static String CONF_FILENAME = "DBCalculator.conf"; //configure filename for save file name
  public static final int MAX_FILE_LIMITED = 1000;
  private static final String TITLE_FILE_NAME = "DBCalHis";

  public ConfHolder()
  {
  }

  /**
   * read config file to DataFileList
   */
  public void ReadConfig()
  {
    datafilelist.clear();
    // A missing config file is not an error; the map just stays empty.
    if (!Utility.isFileExist(this.CONF_FILENAME))
    {
      return;
    }
    java.io.BufferedReader buffer = null;
    try
    {
      buffer = new BufferedReader(new FileReader(this.CONF_FILENAME));
      String line = "";
      while ( (line = buffer.readLine()) != null)
      {
        // Lines starting with ";" are comments and are skipped, as are blank lines.
        if (line.startsWith(";") == false && "".equals(line.trim()) == false)
        {
          AddtoFileList(line);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (buffer != null)
        {
          buffer.close();
        }
      }
      catch (Exception ee)
      {}
    }
  }

  private void AddtoFileList(String line)
  {
    CSVTokenizer csvt = new CSVTokenizer(line);
    String left = "";
    String right = "";

    if (csvt.hasMoreTokens() == true)
    {
      left = csvt.nextToken();
    }
    if (csvt.hasMoreTokens() == true)
    {
      right = csvt.nextToken();
    }
    // Only the first two CSV tokens count, and both must be non-empty; a line with a single token
    // is ignored.
    if ("".equals(left) == false && "".equals(right) == false)
    {
      datafilelist.put(left, right);
    }
  }

  /**
   * get file name by name
   * @param dbName String
   * @return String
   */
  public String getFileName(String dbName)
  {
    if (datafilelist == null)
    {
      return "";
    }
    if (datafilelist.containsKey(dbName))
    {
      String val = (String) datafilelist.get(dbName);
      return val;
    }
    return "";
  }

  public String getUseableFileName()
  {
    String fname = "";
    // Names are zero-padded to three digits, e.g. i=7 gives "DBCalHis007.dat" and i=42 gives
    // "DBCalHis042.dat". If all 999 names exist, "" is returned.
    for (int i = 1; i < MAX_FILE_LIMITED; i++)
    {
      String tmp = this.TITLE_FILE_NAME;
      if (i < 10)
      {
        tmp += ("00" + Integer.toString(i) + ".dat");
      }
      else if (i < 100)
      {
        tmp += ("0" + Integer.toString(i) + ".dat");
      }
      else
      {
        tmp += ("" + Integer.toString(i) + ".dat");
      }
      if (Utility.isFileExist(tmp) == false)
      {
        fname = tmp;
        break;
      }
    }
    return fname;
  }

  /**
   * write data name-filename to config file
   * @param dbName String
   * @param confFile String
   */
  public void WriteConfig(String dbName, String confFile)
  {
    // An existing name keeps its old file name, and nothing is written to disk.
    if (datafilelist.containsKey(dbName))
    {
      return;
    }
    datafilelist.put(dbName, confFile);

    PrintWriter output = null;
    try
    {
      // Append is false, so the file is truncated and rewritten from the full map, not just the
      // new pair.
      output = new PrintWriter(new BufferedWriter(new FileWriter(CONF_FILENAME,
          false)));
      datafilelist.flushBuffer(output);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (output != null)
        {
          // Flush before close so buffered lines reach the file.
          output.flush();
          output.close();
        }
      }
      catch (Exception ee)
      {}
    }
  }

}
