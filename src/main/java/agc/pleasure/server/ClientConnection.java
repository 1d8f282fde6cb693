/*
 * Opens a data source from a spec that is either host:port,file for a network connection or a URL
 * or local file path, and hands the resulting stream to the subclass's load(InputStream).
 * Subclasses supply openConnection and the stream loader; a refused connection is shown in an
 * error dialog, not thrown.
 */
package agc.pleasure.server;

import com.lanlaren.pub.appl.I18N;

import java.awt.Frame;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public abstract class ClientConnection{

    public boolean exitValue;
    Frame dummy = new Frame();
    public String hostname;
    public String filename;
    public int portNo;
    static final boolean debug = false;

    /**
     * Clears exitValue and prints the spec before loading; filename holds the whole spec until
     * load replaces it with the file part.
     */
    public void setFile(String fname) throws IOException {
        filename = fname;
        exitValue = false;
        System.out.println("Check!!!!!!!!!!"+filename);
        load(filename);
    }

    /**
     * E.g. 'srv:5000,a.inf' sets hostname srv, portNo 5000 and filename a.inf; a spec whose text
     * after the first colon is not a number, such as 'C:\a.inf', ends in NumberFormatException and
     * is opened as a URL or file instead.
     */
    private void load(String fname) throws IOException {
        try {
            StringTokenizer st = new StringTokenizer(fname, ",");
            if (st.hasMoreTokens()) {
                String str = st.nextToken();
                StringTokenizer st2 = new StringTokenizer(str, ":");
                if (st2.hasMoreTokens()) {
                    hostname = st2.nextToken();
                    if (st2.hasMoreTokens()) {
                        portNo = (Integer.valueOf(st2.nextToken())).intValue();
                    } else {
                        // No port: a local file name such as /data/x.inf
                        openFile(fname);
                        return;
                    }
                }
                if (st.hasMoreTokens()) {
                    filename = st.nextToken();
                }
            }
            // An unknown host reported by the subclass also falls back to opening the whole spec
            // as a URL or file.
            openConnection(hostname, portNo, filename);
        } catch (UnknownHostException uhe) {
            openFile(fname);
        } catch ( NumberFormatException e){
            openFile(fname);
        } catch (ConnectException e) {
            e.printStackTrace();
            showMessageDialog(I18N.get("Connection refused: no further information"), I18N.get("CONNECTION ERROR"));
        }
    }

    /**
     * Tries the spec as a URL first; only a malformed URL is read as a local path, and other
     * failures propagate as IOException.
     */
    public void openFile(String spec) throws IOException {
        try {
            URL url = new URL(spec);
            URLConnection connection = url.openConnection();
            connection.setDoInput(true);
            InputStream in2 = connection.getInputStream();
            load(in2);
            in2.close();
        } catch (MalformedURLException e) {
            // Not a URL: treat it as a local file path
            FileInputStream in = new FileInputStream(spec);
            load(in);
            in.close();
        }
    }

    public abstract void openConnection(String hostname, int portNo, String filename) throws UnknownHostException, IOException;
    public abstract void load(InputStream in);

    public void showMessageDialog(Object message, String title){

        JOptionPane.showMessageDialog(dummy, message, title, JOptionPane.ERROR_MESSAGE);
    }

}
