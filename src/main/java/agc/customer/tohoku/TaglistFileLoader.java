/*
 * Loads the tag names that a data file's value columns map to: the first line of a tag file, split
 * by NormalCSVStringTokenizer, becomes the tag array. load(String) first tries the name as a URL
 * and, when it is not one, opens it as a local file; both paths feed the private stream reader.
 * Any failure logs code 103 with commandname and the message from setLogFileName, then ends the
 * JVM, so setLogFileName must be called before load.
 */
package agc.customer.tohoku;

import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import brivolor.File.AddStringToFile;

public class TaglistFileLoader {

    /**
     * Tag names in file order; index i matches value column i in each data row.
     */
    public String[] tag;
    private String filename = "";
    private String logFileName = "";
    private String logMessage = "";

    private AddStringToFile astf = new AddStringToFile();
    private boolean isLogFileMake = true;
    public String commandname = "DBWriter 1";

    /**
     * [#]Tag Name [#]Tag file read
     */
    public TaglistFileLoader() {}

    /**
     * [#]Tag Name [#]Tag file read
     */
    public TaglistFileLoader(String filename) {
        load(filename);
    }

    /**
     * aMessage is appended after the error code and command name in every log line this loader
     * writes.
     */
    public void setLogFileName(String filename, String aMessage) {
        logFileName = filename;
        logMessage = aMessage;
    }

    /**
     * load file
     * 
     * @param aFilename
     *            file name
     */
    public void load(String aFilename) {

        filename = aFilename;

        try {
            // A plain path such as c:\tag.csv is read as an unknown protocol "c", which throws
            // MalformedURLException and leads to the local-file branch.
            URL url = new URL(filename);
            URLConnection urlCon = url.openConnection();
            urlCon.setDoInput(true);
            InputStream urlInput = urlCon.getInputStream();

            load(urlInput);
            urlInput.close();

        } catch (MalformedURLException e) {
            try {
                // The file is opened again by the original name, as a path relative to the working
                // directory if it is not absolute.
                FileInputStream fileInput = new FileInputStream(aFilename);
                load(fileInput);
                fileInput.close();
            } catch (FileNotFoundException e1) {
                if (isLogFileMake) {
                    astf.openFile(logFileName);
                    astf.add(
                        "103"
                            + "," + commandname + "," + logMessage);

                    astf.close();
                }
                System.exit(1);

            } catch (IOException e1) {
                if (isLogFileMake) {
                    astf.openFile(logFileName);
                    astf.add(
                        "103"
                            + "," + commandname + "," + logMessage);

                    astf.close();
                }
                System.exit(1);
            }

        } catch (IOException e) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add(
                    "103"
                        + "," + commandname + "," + logMessage);

                astf.close();
            }
            System.exit(1);
        }
    }

    /**
     * Only the first line is read, and any later lines are ignored; an empty file or a first line
     * with no tokens logs code 103 and exits.
     */
    private boolean load(InputStream is) {
        try {
            InputStreamReader reader = new InputStreamReader(is);
            LineNumberReader lineReader = new LineNumberReader(reader);
            String line1 = lineReader.readLine();
            if (line1 == null) {
                if (isLogFileMake) {
                    astf.openFile(logFileName);
                    astf.add(
                        "103"
                            + "," + commandname + "," + logMessage);

                    astf.close();
                }
                System.exit(1);
                return false;
            }
            NormalCSVStringTokenizer st = new NormalCSVStringTokenizer(line1);
            if (st.countTokens() > 0) {
                // The array is sized from the token count before any tokens are taken, so it holds
                // exactly one entry per column.
                tag = new String[st.countTokens()];
            } else {
                if (isLogFileMake) {
                    astf.openFile(logFileName);
                    astf.add(
                        "103"
                            + "," + commandname + "," + logMessage);

                    astf.close();
                }
                System.exit(1);
                return false;
            }

            for (int i = 0; i < tag.length; i++) {
                tag[i] = st.nextToken();
            }
            // Closing these readers also closes the passed stream, before the caller closes it
            // too.
            reader.close();
            lineReader.close();

            return true;

        } catch (IOException e) {
            if (isLogFileMake) {
                astf.openFile(logFileName);
                astf.add(
                    "103"
                        + "," + commandname + "," + logMessage);

                astf.close();
            }
            System.exit(1);
        }
        return false;
    }

    /**
     * for debug
     * 
     * @param a
     */
    public static void main(String[] a) {
        // A debug entry point that loads a fixed path and prints each tag with its index.
        TaglistFileLoader temp = new TaglistFileLoader("c:\\tag.csv");

        System.out.println("タグ数は" + temp.tag.length);
        for (int i = 0; i < temp.tag.length; i++) {
            System.out.println(i + " " + temp.tag[i]);
        }
    }
}
