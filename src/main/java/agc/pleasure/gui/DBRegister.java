/*
 * Registers a plant database from a local directory holding setup.inf or from a server reached as
 * host:port, and ends the process once done. searchInformationFile decides which kind the argument
 * is and returns a target string. register then reads the matching .inf file through
 * ReadDefaultProperty and writes location/<name>.plsloc. For a server target, saveInformation
 * first copies the trend, GUI, color and image files into a new plant directory under the working
 * directory. The methods pass state through fields (target, rdp, plantDir, duplex, hostname,
 * portNo), so saveInformation depends on searchInformationFile and register having run first.
 */
package agc.pleasure.gui;

import agc.pleasure.std.Copy;
import agc.pleasure.view.ReadDefaultProperty;
import agc.pleasure.view.ReadGuiProperty;
import agc.pleasure.view.TrendPropertyFile;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
Data Baseを登録しなおす．
*/

public class DBRegister{

	static I18NSupport i18n = I18NSupport.get(DBRegister.class);
	
	/**
	 * Database location returned by searchInformationFile: a local directory ending in a
	 * separator, or "host:port,serverDir" for a server.
	 */
	String target;
	/**
	 * Absolute local plant directory with a trailing separator, set by saveInformation and written
	 * into the saved setup as the route directory.
	 */
	String duplex;
	/**
	 * Working directory plus separator once the constructor has run; default.inf and new plant
	 * directories are resolved against it.
	 */
	static String dataBaseDir=".";
	
	TrendPropertyFile trendProp;
	ReadDefaultProperty rdp;
	File location;
	File plantDir;
	String hostname;
	String filename;
	String directory;
	int portNo;
	boolean exitVal;
	/**
	 * When false (the -mss option), the overwrite questions and the result dialog are skipped: an
	 * existing location file is written over, while an existing plant directory makes
	 * saveInformation return false.
	 */
	boolean confMsg=true;
	/**
	 * Owner frame for the result and argument-error dialogs.
	 */
	Frame dummy=new Frame();
	public static String MAC="Mac";
	public static String WIN="Win";
	public static String MOTIF="Motif";
	static final boolean debug = false;
	
	/**
	default constructor.
	*/
	public DBRegister(){
		// dataBaseDir is static, so this sets it for every later use; the look and feel is then
		// chosen from the OS name.
		dataBaseDir = System.getProperty("user.dir")+File.separator;
		initialize(getPlatformName());
	}	
	
	/**
	データベースを登録する．
	@param path 登録するディレクトリ
   	*/
   	public void register(String path){
   	
   	    directory = path;
   		boolean ans=false;
   	
   		try{
   			// A null result leaves ans false, so only the failure message is shown.
   			target = searchInformationFile(path);
			
			if(target!=null){
				rdp = new ReadDefaultProperty();    
				// A string that starts with "FTP" or contains a comma, as the "host:port,dir" from
				// openConnection does, reads the server's server.inf; anything else is a local
				// directory whose setup.inf is used.
				if( (target.toUpperCase().startsWith("FTP")) || (target.indexOf(",")>=0)){
					rdp.setFile(target+"server.inf");
				}
				else{
					rdp.setFile(target+"setup.inf");
					//同じLocation名でないかをチェックし，あれば削除してOKとる．
					location = new File("location"+File.separator+rdp.getLocation()+".plsloc");
					if( (!location.exists()) || (!confMsg) ){
						new Copy(target+"setup.inf","location"+File.separator+rdp.getLocation()+".plsloc");
						ans=true;
					}
					else if(JOptionPane.showConfirmDialog(new Frame(),I18N.get("Same plant name is already registered. Overwrite it?"), I18N.get("CONFIRMATION"),JOptionPane.YES_NO_OPTION)==0){
						location.delete(); 
						new Copy(target+"setup.inf","location"+File.separator+rdp.getLocation()+".plsloc");
						ans=true;
					}
				}
				// The server branch goes on only if server.inf was read (rdp.exitValue).
				if(target.toUpperCase().startsWith("FTP") || (target.indexOf(",")>=0)){
					if(rdp.exitValue){
						// The server's route path is placed under the local working directory;
						// e.g. dataBaseDir "/home/u/" and route path "plantA" give
						// "/home/u/plantA".
						plantDir = new File(dataBaseDir+rdp.getRoutePath());
						if(saveInformation()){
							location = new File("location"+File.separator+rdp.getLocation()+".plsloc");
							if( (!location.exists()) || (!confMsg) ){
								// The route directory is switched to the local copy before saving,
								// so both the location file and the plant's setup.inf point at it.
								rdp.setRouteDirectory(duplex);
								rdp.saveFile("location"+File.separator+rdp.getLocation()+".plsloc");
								rdp.saveFile(plantDir.getPath()+File.separator+"setup.inf");
								ans=true;
							}
							else if(JOptionPane.showConfirmDialog(new Frame(),I18N.get("Same plant name is already registered. Overwrite it?"), I18N.get("CONFIRMATION"),JOptionPane.YES_NO_OPTION)==0){
								location.delete();
								rdp.setRouteDirectory(duplex);
								rdp.saveFile("location"+File.separator+rdp.getLocation()+".plsloc");
								rdp.saveFile(plantDir.getPath()+File.separator+"setup.inf");
								ans=true;
							}
						}
					}
				}
			}
		} catch(Exception e){
			// Any failure, such as a refused connection, ends here with ans still false.
			e.printStackTrace();
		}
		if(confMsg)
			showResult(ans);
		// The process exits after every registration attempt, successful or not.
		System.exit(0);
	}
	
	/**
	 * Stores the result in exitVal and reports it in a message dialog.
	 */
	public void showResult(boolean exitVal){
		this.exitVal=exitVal;
		
		if(exitVal){
			JOptionPane.showMessageDialog(dummy, I18N.get("New Data Base is registered."));
		}
		else{
			JOptionPane.showMessageDialog(dummy, I18N.get("Failed to register Data Base."));
		}
	}
	
	/**
	GUIで存在する情報の確認．存在すればDB情報収集に移る．
	
	@param path PLEASUREのディレクトリ情報を指定
	@return 見つかった場所
   	*/
   	
    public String searchInformationFile(String path)throws IOException{
    	
		try{	
			// a local directory without a drive letter (/data/plant) names no host
			if(new File(path).isDirectory()) return openFile(path);
			// フルパスからポート番号と分析
			StringTokenizer st = new StringTokenizer(path,":");
			if(st.hasMoreTokens()){
				hostname = st.nextToken();
				if(st.hasMoreTokens())
					portNo = Integer.valueOf(st.nextToken());
				else
					portNo = 55055;
			}
			// An unresolvable host falls back to reading the argument as a local path; other
			// IOExceptions, such as a refused connection, go to the caller.
			return openConnection(hostname,portNo);
    	}catch(UnknownHostException e){
		    return openFile(path );

    	}catch(NumberFormatException e){
 			return openFile(path );

   	   }
    }

	/**
	* 指定パスのserver.infまたはsetup.infを確認し，データベースのディレクトリを返す．
	* @param path データベースのパス
	* @return 見つかったディレクトリ，なければnull
	*/
 	public String openFile(String path)throws IOException{
	  // Stays null unless server.inf was reachable as a URL or a local setup.inf was copied to
	  // default.inf.
	  String target = null;

	  try{

		if(!path.endsWith(File.separator))      
		   path = path+File.separator;
	  
		URL url;
	  	URLConnection urlConnection;
	
		//Pleasureのserver.infにアクセス
		url = new URL(path+"server.inf");
		urlConnection = url.openConnection();
		urlConnection.setDoInput(true);
		// Opening the stream only proves server.inf is readable; its content is not read here.
		urlConnection.getInputStream();
		target = path;
		
	    } catch(MalformedURLException e){
		   //URLでない場合はローカルのsetup.infを探す
		   if(!path.endsWith(File.separator))      
			   path = path+File.separator;
	
		   File file = new File(path+"setup.inf");
		   if(file.exists()){
			   // If default.inf can be read, it is moved aside first: renamed to default.bkp when
			   // it points at the bundled demo plant, otherwise deleted, so the copy below
			   // replaces it.
			   File f = new File(dataBaseDir+"default.inf");		
			   ReadDefaultProperty rd = new ReadDefaultProperty();
			   //default.infの初期処理
			   try{
					rd.setFile(dataBaseDir+"default.inf");
			   }catch(IOException ioe){
			   	  System.err.println("IOException:"+ioe.getMessage());
			   }
				//default.infが存在する事
			   if(rd.exitValue){
			   		if(rd.getAbsolutePath().equals(dataBaseDir+"sample\\demoPlant\\"))
						f.renameTo(new File(dataBaseDir+"default.bkp"));
				   	else
						f.delete();
			   }

			   try{
					rd.setFile(path+"setup.inf");
			   }catch(IOException ioe){
			   	  System.err.println("IOException:"+ioe.getMessage());
			   	  return null;
			   }
				//setup.infが読めた場合
			   if(rd.exitValue){
					// setup.inf is rewritten with its route directory set to this path before it
					// becomes the new default.inf.
					rd.setRouteDirectory(path);
					rd.saveFile(path+"setup.inf");
			   }
			   new Copy(path+"setup.inf",dataBaseDir+"default.inf");
			   //コピーしたdefault.infが存在するかチェック
			   if(f.exists()) target = path;
		  }
	   }		
	   return target;
   }
    
	/**
	サーバにserver.infが存在するか問い合わせる．
	@param addr ホスト名
	@param port ポート番号
	@return "ホスト:ポート,ディレクトリ" 形式の文字列
   	*/
   	
    public String openConnection(String addr,int port)throws UnknownHostException,IOException{
		// Two-step exchange: "GET USER.DIR" is answered with the server directory as a writeUTF
		// string, then "exists,<dir>server.inf" followed by "end" is answered with one boolean.
		String cmd = "GET USER.DIR";
		Socket socket;
		socket = new Socket(addr,port);
	
		DataInputStream dis;
		PrintWriter pw;
	
		String path=null;
	
		// Streamの確立
		dis = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		pw = new PrintWriter(socket.getOutputStream(),true);
	
		boolean check=false;
		
		try{
			new InputStreamReader(dis).getEncoding();
			// monitorへcmdで定義されたコマンドを送信する．
			pw.println(cmd);
			pw.flush();
			path = dis.readUTF();
			
			// The separator is added so file names can be appended straight to the returned
			// directory.
			if(!path.endsWith(File.separator))
				path = path+File.separator;
		
			String infPath=path+"server.inf";
			pw.println("exists,"+infPath+"\n"+"end");
			pw.flush();
			check = dis.readBoolean();
		}catch(EOFException e){
			e.printStackTrace();
		}
	
		dis.close();
		pw.close();
		socket.close();
	
		// e.g. "host:55055,/srv/pleasure/"; the comma makes register treat it as a server target.
		if(check) return addr+":"+port+","+path;
		else    throw new IOException("Something is wrong with default.inf");
    }
    
    /**
	@param path 存在を確認するファイルのパス
   	*/
   	
    public boolean openConnection(String addr, int port, String path)throws UnknownHostException, IOException{
		//存在確認コマンド
		String cmd=new StringBuffer("exists,").append(path).append("\n").append("end").toString();
	
		//確認用Socket作成
		Socket socket = new Socket(addr,port);
	
		//入出力Stream
		PrintWriter pw;
	
		DataInputStream dis = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
	
		// StreamWriter作成
		pw = new PrintWriter(socket.getOutputStream(),true);

		// ファイルが存在することの確認
		pw.println(cmd);
		
		boolean exist = dis.readBoolean();
		
		dis.close();
		pw.close();
		socket.close();
	
		return exist;
    }
    
    /**
	plantDir に存在する情報からGUI情報を抜き出す．
	
	@return 正常にデータが読めればtrue
   	*/
    
    public boolean saveInformation() throws IOException{
    	// Data Baseのディレクトリをセット
    	duplex = plantDir.getAbsolutePath();

		if(!duplex.endsWith(File.separator))      
			duplex = duplex+File.separator;
    	
    	String targetPath;
    	
    	// Stops before touching the disk when server.inf was not read. The checks below then
    	// reject the plant directory, the location file and the trend or GUI files if their
    	// canonical paths fall outside dataBaseDir, location/ or plantDir.
    	if(!rdp.exitValue) return false;
    	
    	// 書き込み先がそれぞれの基準ディレクトリ内にあることを確認
    	if(!isInside(new File(dataBaseDir), plantDir)
    		|| !isInside(new File("location"), new File("location"+File.separator+rdp.getLocation()+".plsloc"))
    		|| !isInside(plantDir, new File(duplex+rdp.getTrendInformation()))
    		|| !isInside(plantDir, new File(duplex+rdp.getGuiInformation())))
    		return false;
    	
    	// 既に存在しているディレクトリがないか確認し，あれば削除する．
    	if((plantDir.exists()) && (confMsg)){
    		// "Yes" deletes the whole plant tree and its location file; "No" abandons
    		// registration.
    		if(JOptionPane.showConfirmDialog(new Frame(),I18N.get("Same Data Base already exists! Do you want to overwrite it?"),I18N.get("CONFIRMATION"),JOptionPane.YES_NO_OPTION)==0){
    			// ディレクトルの消去
    			removeAllFiles(plantDir.getAbsolutePath());
    			// 位置情報ファイルの消去
    			File oldLocation = new File("location"+java.io.File.separator+rdp.getLocation()+".plsloc");
    			if(oldLocation.exists())    oldLocation.delete();
    		} else return false;
    	}else if(plantDir.exists()&&(!confMsg))	return false;
		
		// mkdir creates one level only and fails while plantDir still exists, so a delete that
		// left files behind also ends in false.
		if(plantDir.mkdir() ){
			
		    String baseTarget=null;
		    // baseTarget is the part before the comma, e.g. "host:55055"; remote files are then
		    // named "host:port,<server path>" for TrendPropertyFile and Copy.
		    StringTokenizer st = new StringTokenizer(target,",");
		    if(st.hasMoreTokens()){
				baseTarget=st.nextToken();
		    }        

			// データベース情報をロード
			trendProp = new TrendPropertyFile(baseTarget+","+rdp.getAbsolutePath()+rdp.getTrendInformation(),baseTarget+","+rdp.getAbsolutePath());
			trendProp.setHeaderData(baseTarget+","+rdp.getAbsolutePath());
			
    		File trendF;
    		
    		// taginfoフォルダの作成
    		if(!(new File(duplex+"taginfo")).mkdir()) return false;
    		
    		// trendフォルダ情報の取得とファイルの作成
    		trendF = new File(duplex+rdp.getTrendInformation());
    		trendProp.saveFile(trendF.toString());
    		
    		// guiフォルダ情報の取得とファイルの作成
    	 	new Copy(baseTarget+","+rdp.getAbsolutePath()+rdp.getGuiInformation(),duplex+rdp.getGuiInformation());
    		
			// gui情報の読み込み
    		ReadGuiProperty rgp = new ReadGuiProperty(duplex+rdp.getGuiInformation());
    		
    		// The GUI settings must be readable before their directory, color and image paths can
    		// be checked against plantDir.
    		if(!rgp.exitValue)  return false;
    		
    		if(!isInside(plantDir, new File(duplex+rgp.getDirectory()))
    			|| !isInside(plantDir, new File(duplex+rgp.getColorInformation())))
    			return false;
    		// Image paths are checked, and later copied, only when both a front and a back image
    		// are set.
    		if((rgp.getFrontImage()!=null) && (rgp.getBackImage() != null)
    			&& (!isInside(plantDir, new File(duplex+rgp.getFrontImage()))
    				|| !isInside(plantDir, new File(duplex+rgp.getBackImage()))))
    			return false;
    		
    		// guiに関するファイルを作成するフォルダ
    		File guiFile = new File(duplex+rgp.getDirectory());
    		// 色情報.
    		targetPath = rdp.getAbsolutePath()+rgp.getColorInformation();
    		
    		// Uses the hostname and portNo left by searchInformationFile to ask the server whether
    		// the color file exists before creating the GUI directory.
    		if(openConnection(hostname,portNo,targetPath)){
    		    // If the GUI directory can't be created, nothing is copied and the result is
    		    // false.
    		    if(guiFile.mkdir()){
    				// guiの色ファイルの取得とファイルを作成
    				new Copy(baseTarget+","+rdp.getAbsolutePath()+rgp.getColorInformation(),duplex+rgp.getColorInformation());
    				
    				if((rgp.getFrontImage()!=null) && (rgp.getBackImage() != null)){
    					// guiのフロント画像ファイルの取得とファイルを作成
    					new Copy(baseTarget+","+rdp.getAbsolutePath()+rgp.getFrontImage(),duplex+rgp.getFrontImage());
    					// guiのバック画像ファイルの取得とファイルを作成
    					new Copy(baseTarget+","+rdp.getAbsolutePath()+rgp.getBackImage(),duplex+rgp.getBackImage());
    				}
    				// guiの情報の成功
					return true;
    			}    
    			// guiの情報の取得失敗
    			return false;
    		}else{
    			// The server has no color file at that path, so registration stops with an error
    			// dialog.
    			JOptionPane.showMessageDialog(new Frame(), I18N.get("You must set group on the server first!"),
									I18N.get("LOAD ERROR"),JOptionPane.ERROR_MESSAGE);
    			return false;
    		}
    	}else{
    	    return false;
    	}
    	
    }
    
	/**
	 * Compares canonical paths, so ".." and links are resolved first. The separator added to the
	 * base keeps "/data/plant2" from counting as inside "/data/plant", and the base itself does
	 * not count as inside.
	 */
	private static boolean isInside(File base, File file) throws IOException{
		String b = base.getCanonicalPath();
		if(!b.endsWith(File.separator))
			b = b+File.separator;
		return file.getCanonicalPath().startsWith(b);
	}
	
	/**
	 * Depth first: files are deleted, each subdirectory is emptied by a recursive call and then
	 * removed, and the directory itself is removed last.
	 */
	public void removeAllFiles(String path){

		File f = new File(path);
		if (!f.isFile()){
			String[] files = f.list();
			for (int i=0; i< files.length; i++){
				File f2=new File(f, files[i]);
				if (f2.isFile() == true )
					f2.delete();
				else {
					removeAllFiles(path+java.io.File.separator+f2.getName());
					f2.delete();
				}
			}
			f.delete();
		}else{
			f.delete();
		}
	}
	
	public File getLocationFile(){
		return location;
	}
	
	/**
	 * Matches lower-case substrings of os.name: "windows 10" gives Win, "mac os x" gives Mac, and
	 * anything else, such as "linux", gives Motif.
	 */
	public static String getPlatformName() {

		String osName = System.getProperty("os.name").toLowerCase();
		System.out.println("OS NAME:\t"+osName);
  		if( osName.indexOf("win") !=-1 ) {
  			return WIN;
		} else if( osName.indexOf( "mac" ) != -1 ){
			return MAC;
  		} else {
  			return MOTIF;
  		}
  	}
  	
  	/**
  	PlatForm(OS)毎の処理を行う
  	@param str プラットフォーム名を指定
  	*/
	
	public void initialize(String str){
		// A look-and-feel class that can't be loaded only prints a stack trace, and the current
		// look and feel stays. getPlatformName returns only Win, Mac or Motif, so Metal and Basic
		// apply only when a caller passes them.
		try {
			if(str.equalsIgnoreCase("Metal")) //Default IF
				UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			// For PlatForm(Windows only)
			else if (str.equalsIgnoreCase("Win")) 
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			else if (str.equalsIgnoreCase("Motif")) //For Unix,linux
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			else if (str.equalsIgnoreCase("Mac")) //For Macintosh
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
			else if (str.equalsIgnoreCase("Basic")) //For Basic
				UIManager.setLookAndFeel("java.swing.plaf.basic.BasicLookAndFeel");
			else {
			    System.out.println("Unknown platform "+str+" !");
			}
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	
	private void setConfirmation(boolean confMsg){
		this.confMsg = confMsg;
	}
	
	/**
	 * The process exits once the user closes this error dialog.
	 */
	public void showMessageDialog(Object msg,String title){
		JOptionPane.showMessageDialog(dummy,msg,title,JOptionPane.ERROR_MESSAGE);
		System.exit(0);
	}
	
	public static void main(String args[]){

		DBRegister db = new DBRegister();

		// Arguments are joined with leading spaces so "-mss" can be cut out wherever it appears;
		// e.g. "-mss plant" becomes "  plant", which is one token.
		String option="";
		for(int i=0;i<args.length;i++)  option+=" "+args[i];
		
		int mss = option.indexOf("-mss");
		if(mss != -1){
			db.setConfirmation(false);
			option = option.substring(0,mss)+option.substring(mss+4);
		}
		
		if(option != null){
			
			StringTokenizer st = new StringTokenizer(option);
			
			// Two remaining tokens are joined as "host:port", one token is taken as a path or
			// host, and any other count shows the usage message and exits.
			switch (st.countTokens()) {
				case 2:
					db.register(st.nextToken()+":"+st.nextToken());
					break;
				case 1:
					db.register(st.nextToken());
					break;
				default:
					db.showMessageDialog("argument: [path] or [IP address] [port number]", "ARGUMENT ERROR");
				break;
			}
		}else{
			String msg = "argument: [path] or [IP address] [port number]";
			db.showMessageDialog(msg, "ARGUMENT ERROR");
		}
	}
}
