/*
 * Fetches a database's configuration files from a remote host into a temp folder under the working
 * directory, then reads that local copy as an ordinary database. read clears the temp folder,
 * connects, and copies server.inf, whose pleasureroutepath entry gives hostDBFolder.
 * copyDBConfigFiles then copies setup.inf, the trend info file that setup.inf names, and the files
 * those two list, and it creates the local subfolders they need. Each name taken from setup.inf or
 * the trend info file is checked by staysInFolder, and a name that resolves outside the local
 * folder is not used. readGuiFolderMember dereferences hostDBFolder, which readConfigFiles sets.
 */
package branodex.pleasure.dboperator;

import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.NEXPleasureDB;
import branodex.pleasure.database.PleasureDB;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class DBNetReader extends DBReader {
	/**
	 * Appended to the working directory to form localDBFolder.
	 */
	public static final String strTemp = File.separator + "temp";
	public final String strServerInf = File.separator + "server.inf";
	StaticMethod staticMethod;

	protected String hostName;
	protected int port;
	private PLNCommunicater PNC = new PLNCommunicater();
	private String hostDBFolder;
	private String localDBFolder;
	private NEXPleasureDB db;

	/**
	 * Deletes any earlier local copy before connecting, so files from a previous read are not
	 * mixed in. The database is read and marked as a network database with its host, port and
	 * folders only when readConfigFiles returns true.
	 */
	public void read(String hostName, int port, NEXPleasureDB db) throws DBException{
		localDBFolder = System.getProperty("user.dir") + strTemp;
		staticMethod.delFolder(localDBFolder);
		PNC.autoConnection(hostName, port);
		this.hostName = hostName;
		this.port = port;
		this.db = db;
		if(readConfigFiles()){
			read(localDBFolder, db);
		    db.setNetworkDB(true);
			db.setHostname(hostName);
			db.setSourceConfigFolder(localDBFolder);
			db.setInputDataFolder(hostDBFolder);
			db.setPort(port);
		}
	}
	/**
	 * Points the database at tempDir and then fetches its GUI files into that folder.
	 */
	public void repairDB(PleasureDB db, String tempDir){
		db.setDBFolder(tempDir);
		readGuiFolderMember(db, tempDir);	
	}
	/**
	 * Copies three GUI files named in the database's Config from the host folder. Because &&
	 * short-circuits, after the first failure the later files are neither checked nor copied.
	 * Returns false without copying anything when hostDBFolder is empty.
	 */
	public boolean readGuiFolderMember(PleasureDB db, String localFolder) {
		if ( hostDBFolder.equals("") ) return false;
		boolean res = true;
		// Start Reading the GUI folder Member from the server.
		res = res && staysInFolder(localFolder, db.Config.get("displayimagefile"))
				&& PNC.copyFile(hostDBFolder, (String)db.Config.get("displayimagefile"), localFolder);
		res = res && staysInFolder(localFolder, db.Config.get("colorcaptureimagefile"))
				&& PNC.copyFile(hostDBFolder, (String)db.Config.get("colorcaptureimagefile"), localFolder);
		res = res && staysInFolder(localFolder, db.Config.get("tagkoumokufile"))
				&& PNC.copyFile(hostDBFolder, (String)db.Config.get("tagkoumokufile"), localFolder);
		return res;
	}

	/**
	 * Resolves name against baseFolder with both paths made canonical, so .. segments and links
	 * are followed, and accepts the name only when the result is baseFolder or lies below it. For
	 * example, a base of /w/temp with the name ../x resolves to /w/x and is rejected.
	 * Path.startsWith compares whole components, so /w/temp2 is rejected as well. A null name
	 * passes, and an I/O error while resolving rejects the name.
	 */
	private boolean staysInFolder(String baseFolder, Object name) {
		if ( name == null ) return true;
		try {
			File base = new File(baseFolder).getCanonicalFile();
			File target = new File(base, name.toString()).getCanonicalFile();
			return target.toPath().startsWith(base.toPath());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Creates the local folder, asks the host for its user directory and copies server.inf from
	 * there. It then reads pleasureroutepath from the local copy as hostDBFolder before copying
	 * the remaining files. A failure to create the folder shows an error dialog and returns false,
	 * and a null user directory also returns false.
	 */
	public boolean readConfigFiles() {
		boolean res = true;
		if ( !staticMethod.createFolder(localDBFolder) ) {//復元フォルダ作成
			JOptionPane.showMessageDialog(null, "テンポラリフォルダの作成に失敗しました", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		String userDir = PNC.getUserDir();//リモートのDBフォルダを取得
		if ( userDir == null ) return false;
		userDir = staticMethod.addLastDelim(userDir);
		// This copyFile call takes full source and destination paths, unlike the folder-plus-name
		// form used in the other copies.
		if ( res && !PNC.copyFile(userDir + strServerInf, localDBFolder + strServerInf) )	res = false;
		hostDBFolder = staticMethod.getValueFromFile(localDBFolder + strServerInf, "pleasureroutepath");
		if(res){
			if(copyDBConfigFiles() == false){
				res = false;
			}
		}
		return true;
	}
	/**
	 * Copies setup.inf first because it names the trend info file, whose entries in turn name the
	 * data, tag info, event and other files. The first failed copy or unreadable file returns
	 * false and leaves the remaining files uncopied.
	 */
	private boolean copyDBConfigFiles(){
		if(PNC.copyFile(hostDBFolder, File.separator + "setup.inf", localDBFolder) == false){
			return false;
		}
		Hashtable htSetup = staticMethod.getHashtableFromFile(localDBFolder + File.separator + File.separator + "setup.inf");
		if(htSetup == null){
			return false;
		}
		if(!staysInFolder(localDBFolder, htSetup.get("trendinfofile"))
				|| PNC.copyFile(hostDBFolder, (String)htSetup.get("trendinfofile"), localDBFolder) == false){
			return false;
		}
		Hashtable htTrend = staticMethod.getHashtableFromFile(localDBFolder + File.separator + htSetup.get("trendinfofile"));
		if(htTrend == null){
			return false;
		}
		// Local subfolders are created before the copies below, and a directory name that resolves
		// outside localDBFolder is skipped rather than failing the read.
		if(staysInFolder(localDBFolder, htTrend.get("directoryofdata"))){
			staticMethod.createFolder(localDBFolder + File.separator + htTrend.get("directoryofdata"));
		}
		staticMethod.createFolder(localDBFolder + File.separator + "tagminmax");
		if(staysInFolder(localDBFolder, htTrend.get("taginfodirectory"))){
			staticMethod.createFolder(localDBFolder + File.separator + htTrend.get("taginfodirectory"));
		}
		if(staysInFolder(localDBFolder, htTrend.get("eventinfo"))){
			staticMethod.createFolder(localDBFolder + File.separator + htTrend.get("eventinfo"));
		}
		staticMethod.createFolder(localDBFolder + File.separator + "gui");
		staticMethod.createFolder(localDBFolder + File.separator + "dbinfo");
		// trendgraph.con is optional: it is copied only when the host has it, and only a failed
		// copy counts as an error.
		if(PNC.existFile(staticMethod.addLastDelim(hostDBFolder, File.separator) + "trendgraph.con") == true){
			if(PNC.copyFile(hostDBFolder, "trendgraph.con", localDBFolder) == false){
				return false;
			}
		}
		if(!staysInFolder(localDBFolder, htSetup.get("guiinfofile"))
				|| PNC.copyFile(hostDBFolder, (String)htSetup.get("guiinfofile"), localDBFolder) == false){
			return false;
		}
		if(!staysInFolder(localDBFolder, htTrend.get("filenameofminmaxdata"))
				|| PNC.copyFile(hostDBFolder, (String)htTrend.get("filenameofminmaxdata"), localDBFolder) == false){
			return false;
		}
		if(!staysInFolder(localDBFolder, htTrend.get("timeinfofilename"))
				|| PNC.copyFile(hostDBFolder, (String)htTrend.get("timeinfofilename"), localDBFolder) == false){
			return false;
		}
		if(!staysInFolder(localDBFolder, htTrend.get("lasttimeinfofilename"))
				|| PNC.copyFile(hostDBFolder, (String)htTrend.get("lasttimeinfofilename"), localDBFolder) == false){
			return false;
		}
		if(!staysInFolder(localDBFolder, htTrend.get("scalebuttoninfoFile"))
				|| PNC.copyFile(hostDBFolder, (String)htTrend.get("scalebuttoninfoFile"), localDBFolder) == false){
			return false;
		}
		if(!staysInFolder(localDBFolder, htTrend.get("layerdatainfofile"))
				|| PNC.copyFile(hostDBFolder, (String)htTrend.get("layerdatainfofile"), localDBFolder) == false){
			return false;
		}
		// The dbinfo files have fixed names, so they bypass the folder check; the dbinfo folder
		// created above receives them.
		if(PNC.copyFile(hostDBFolder, "dbinfo" + File.separator + "pleasure.dat", localDBFolder) == false){
			return false;
		}
		if(PNC.copyFile(hostDBFolder, "dbinfo" + File.separator + "selecttag.dat", localDBFolder) == false){
			return false;
		}
		if(PNC.copyFile(hostDBFolder, "dbinfo" + File.separator + "tag.dat", localDBFolder) == false){
			return false;
		}
		return true;
	}
}
