/*
 * Fetches layer source data from a remote host through a PLNCommunicater instead of the local file
 * system. write() records the host and port and then hands over to the inherited write, and the
 * overridden input hooks request each layer file and close the connection afterwards.
 */
package branodex.pleasure.dboperator;

import branodex.pleasure.database.NEXPleasureDB;
import branodex.pleasure.database.layerstruct.DataFile;

import java.io.InputStream;

public class DBWriterNet extends DBWriter{
	private String hostname;
	private int port;
	private String hostFolder;
	private PLNCommunicater PNC = new PLNCommunicater();
	private NEXPleasureDB ndb;
	
	public void write(NEXPleasureDB ndb){
		this.ndb = ndb;
		hostname = ndb.getHostname();
		port = ndb.getPort();

		// Only stores the host and port; each later request opens its own connection.
		PNC.autoConnection(hostname,port);
		
		super.write(ndb);
	}

	/**
	 * dbfolder is ignored, and the path requested from the host is the database's input folder
	 * plus the layer path.
	 */
	public InputStream getInputStream(String dbfolder, DataFile df){
		return PNC.getInputStream(
			ndb.getInputDataFolder()+df.getLayerPath());
	}
	
	/**
	 * Closes the communicator's current connection; the stream argument is not used.
	 */
	public void closeInputStream(InputStream is){
		PNC.close();
	}
}
