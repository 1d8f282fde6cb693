/*
 * Reads a scheduler setting file, given as a URL or a plain file path, into public fields that
 * describe what to capture, where to write it, when to run, which command to run afterwards, and
 * menu and CSV options. The public load(String) opens the source and passes the stream to the
 * private parser, which reads lines in a fixed order: four label,value lines, then the channel
 * list, output file name, schedule, after-command, menu and CSV sections. Each section is
 * recognised by reading the next line and comparing it with the expected header. The parser keeps
 * its current line and tokenizer in fields shared by all steps, and correctExit tells callers
 * whether parsing reached the end.
 */
package agc.tool.autoOut;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

//******************************************************************
public class ReadSchedulerSettingFile {

	public String plslocFileName;//plsファイルのフルパス
	public String captureStartDate;//キャプチャー開始日時
	public String captureEndDate;//キャプチャー終了日時
	public boolean isOriginalDate;//グラフで指定された日付範囲で出力するか。
	public int comboSelected;//主周期を表す。グラフでの表示モードのコンボに対応。
	public Vector tagnameVector;//収集したいタグの一覧。

	//出力ファイル名。
	public String outputFileName;

	//scheduler setting pane
	public int selectedRadioButtonID = 0;
	/**
	 * The schedule fields keep these defaults unless the schedule line sets them, and only the
	 * fields of the chosen mode are written.
	 */
	public int constantIntervalSecond = 0;
	/**
	 * One flag per weekday, filled in order from the schedule line in mode 3.
	 */
	public boolean[] weekdayCheckBox = {false,false,false,false,false,false,false};
	public int selectedcombo = -1;
	public String hourTime = "0";
	public String minTime = "00";

	//after command panel
	public boolean isExecuteCommandAfterCSVSave;//プログラムの実行が終了した後に、コマンドを実行するか。
	public String CommandNameAfterCSVSave;//コマンド名を指定する。

	/**
	 * Reset to false at the start of load(String) and set to true only after the parser reaches
	 * the end, so a missing source leaves it false.
	 */
	public boolean correctExit;//正常にファイルが読み込まれた場合はtrue

	//info panel
	public boolean isAllRock;
	public boolean isAutoStart;
	int headerComboID;
	int fooderComboID;
	String keturakuString;
	public boolean forDBBuilder;

	//******************************************************
	//////////////////// constructor    /////////////////////
	//******************************************************
	//URLまたはファイル名からデータを読み込む
	public ReadSchedulerSettingFile(String name){
		// Defaults for values the CSV section may leave untouched; load then fills the other
		// fields from the named source.
		this.tagnameVector = new Vector();
		this.headerComboID = 0;
		this.fooderComboID = 0;
		this.keturakuString = "-";
		this.forDBBuilder = false;

		load(name);
	}
	//******************************************************
	//////////////////// constructor    /////////////////////
	//******************************************************
	public ReadSchedulerSettingFile(){
		this.tagnameVector = new Vector();
		this.headerComboID = 0;
		this.fooderComboID = 0;
		this.keturakuString = "-";
		this.forDBBuilder = false;
	}
	//******************************************************
	///////////////// loadfile    /////////////////////////
	//******************************************************
	public void load(String fname) {
	 	URLConnection c = null;
	 	InputStream in = null;
	 	FileInputStream fin = null;
	 	correctExit = false;
	 	try{
	  		// A string that is not a valid URL throws MalformedURLException, which is how a plain
	  		// file path is detected and sent to the file branch below.
	  		URL urlobj = new URL(fname);
	  		c = (URLConnection) urlobj.openConnection();
			c.setDoInput(true);
	  		in = c.getInputStream();
	  		load(in);
	  		in.close();

		}catch(MalformedURLException e){
	 		try{
	  			fin = new FileInputStream(fname);
	  			load(fin);
	  			fin.close();
	 		}catch(FileNotFoundException ee){//どちらからも読み込めない
	  			System.err.println(e);
	  			System.out.println("File not found.");
		 	}catch(IOException eee){
	  			System.out.println("Read error");
		 	}
		}catch(IOException ex){
	  		System.err.println(ex);
	  		System.out.println("Read error");
		}
	}
	//------------------------------------------------------------
	String line = null;
	StringTokenizer st = null;
	//・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・
	private void load(InputStream stream){
	 	try{

	  		// Reads the bytes with the platform default charset.
	  		InputStreamReader reader = new InputStreamReader(stream);
	  		LineNumberReader lineReader = new LineNumberReader(reader);
	  		
	  		//////////////////////////////////////////////////
			//全体情報
	  		/////////////////////////////////////////////////
	  		//BrowsePLSLOCファイル名
	  		line = lineReader.readLine();
	  		// Each of the first four lines has the form label,value; the label token is dropped
	  		// and the value is taken if present, so the line x,a.pls sets plslocFileName to a.pls.
	  		if(line != null){
	  			st = new StringTokenizer(line,",");
	  			st.nextToken();
	  			if( st.hasMoreTokens() ){
	  					plslocFileName = st.nextToken();
	   					System.out.println(plslocFileName);
	  			}
	  		}
	  		//Capture開始日時
	  		line = lineReader.readLine();
	  		if(line != null){
	  			st = new StringTokenizer(line,",");
	  			st.nextToken();
	  			if( st.hasMoreTokens() ) {
	   				captureStartDate = st.nextToken();
	   				System.out.println(captureStartDate);
	  			}
	  		}
	  		//Capture終了日時
			line = lineReader.readLine();
	  		if(line != null){
	  			st = new StringTokenizer(line,",");
	  			st.nextToken();
	  			if( st.hasMoreTokens() ){
	   				captureEndDate = st.nextToken();
	   				System.out.println(captureEndDate);
	  			}
	  		}
	  		//グラフの日付範囲をそのまま使うかどうか
	  		//主周期
			line = lineReader.readLine();
	  		if(line != null){
	  			st = new StringTokenizer(line,",");
	  			st.nextToken();
	  			if( st.hasMoreTokens() ){
	   				// Boolean.valueOf gives true only for the text true in any letter case, and
	   				// false for anything else; the line x,true,3 sets isOriginalDate to true and
	   				// comboSelected to 3.
	   				isOriginalDate = Boolean.valueOf( st.nextToken() ).booleanValue();
	   				System.out.println(isOriginalDate);
	  			}
	  			if( st.hasMoreTokens() ){
					try{
						comboSelected = Integer.parseInt(st.nextToken());
					}catch(NumberFormatException e){
						System.out.println("NumberFormat Exception in ReadSettingFile.");
						comboSelected = 0;
					}
	  			}
	  		}
	  		
			//[SelectedChannelListStart]
			line = lineReader.readLine();
			// The list runs until the end marker or the end of the stream, and each line in
			// between is one tag name kept in file order; earlier entries are cleared first so a
			// second load does not append.
			if(line.equals("[SelectedChannelListStart]")){
				System.out.println(line);
			 	boolean isEnd = false;
			 	tagnameVector.removeAllElements();
				while(isEnd == false){//選択されたタグ名一覧
				 	line = lineReader.readLine();
				 	if(line != null){
					  	if(line.equals("[SelectedChannelListEnd]")){
					   		isEnd = true;
					   		continue;
					  	}
					  	System.out.println(line);
					  	tagnameVector.addElement(line);
				 	}else{
				 		isEnd = true;//終端マーカーの前にファイルが終わった
				 	}
				}
			}
			
			//[OutputFileName]
			line = lineReader.readLine();
			if(line.equals("[OutputFileName]")){
				System.out.println("---------------outputfilename-------" + line);
			 	// The name is the whole next line rather than a token, so it may contain commas;
			 	// the line after it is read and dropped, so the next header is expected one line
			 	// later.
			 	outputFileName = lineReader.readLine();
				line = lineReader.readLine();
			}

			//[ScheduleSetting]
			line = lineReader.readLine();
			if(line.equals("[ScheduleSetting]")){
			 	System.out.println("-------------schedulesetting----------" + line);
				line = lineReader.readLine();
				if(line != null){
					st = new StringTokenizer(line,",");
					if( st.hasMoreTokens() ){
						try{
							// An unparsable mode ID becomes -1, which matches none of the mode
							// branches below, so the schedule fields keep their previous values.
							selectedRadioButtonID = Integer.parseInt(st.nextToken());
						}catch(NumberFormatException e){
							selectedRadioButtonID = -1;
						}
					}
					System.out.println("selectedRadioButtonID=" + selectedRadioButtonID);
				}
				// Mode 1: the next token is the interval in seconds, or -1 if it is not a number.
				if( selectedRadioButtonID == 1 ){
					if( st.hasMoreTokens() ){
						try{
							constantIntervalSecond = Integer.parseInt(st.nextToken());
						}catch(NumberFormatException e){
							constantIntervalSecond = -1;
						}
					}
					System.out.println("constantIntervalSecond=" + constantIntervalSecond);
				}
				// Mode 2: hour, then minute; a missing token makes the value empty instead of
				// keeping the default.
				if( selectedRadioButtonID == 2 ){
					if( st.hasMoreTokens() ){
						hourTime = st.nextToken();
					}else{
						hourTime = "";
					}
					if( st.hasMoreTokens() ){
						minTime = st.nextToken();
					}else{
						minTime = "";
					}
					System.out.println("hourTime=" + hourTime);
					System.out.println("minTime=" + minTime);
				}
				if( selectedRadioButtonID == 3 ){
					// Mode 3: seven weekday flags, then hour and minute;
					// 3,true,false,false,false,false,false,true,9,30 sets the first and last flags
					// and the times 9 and 30. StringTokenizer skips empty fields, so a blank value
					// between commas moves the later values forward.
					for(int i = 0 ; i < 7 ; i++){
						if( st.hasMoreTokens() ){
							weekdayCheckBox[i] = Boolean.valueOf( st.nextToken() ).booleanValue();
						}else{
							weekdayCheckBox[i] = false;
						}
						System.out.print(weekdayCheckBox[i]+",");
					}
					System.out.println();
					if( st.hasMoreTokens() ){
						hourTime = st.nextToken();
					}else{
						hourTime = "";
					}
					System.out.println("hourTime=" + hourTime);
					if( st.hasMoreTokens() ){
						minTime = st.nextToken();
					}else{
						minTime = "";
					}
					System.out.println("minTime=" + minTime);
				}
				// Mode 4: a combo index, then hour and minute.
				if( selectedRadioButtonID == 4 ){
					if( st.hasMoreTokens() ){
						try{
							selectedcombo = Integer.parseInt(st.nextToken());
						}catch(NumberFormatException e){
							selectedcombo = -1;
						}
						System.out.println("selectedcombo=" + selectedcombo);
					}
					if( st.hasMoreTokens() ){
						hourTime = st.nextToken();
					}else{
						hourTime = "";
					}
					System.out.println("hourTime=" + hourTime);
					if( st.hasMoreTokens() ){
						minTime = st.nextToken();
					}else{
						minTime = "";
					}
					System.out.println("minTime=" + minTime);
				}
				// The line after the schedule line is read and dropped before the next header is
				// read.
				line = lineReader.readLine();
			}

			//[AfterCommand]
			line = lineReader.readLine();
			if(line.equals("[AfterCommand]")){
				System.out.println("-------------aftercommand-----------" + line);
				// One line of the form flag,command: a missing flag gives false and a missing
				// command gives an empty name, so true,cmd turns the option on with cmd.
				line = lineReader.readLine();
			 	st = new StringTokenizer(line,",");
			 	if(st.hasMoreTokens() ) {
					isExecuteCommandAfterCSVSave = Boolean.valueOf( st.nextToken() ).booleanValue();
			 	}else{
			  		isExecuteCommandAfterCSVSave = false;
			 	}
			 	if(st.hasMoreTokens() ) {
					CommandNameAfterCSVSave = st.nextToken();
			 	}else{
			  		CommandNameAfterCSVSave = "";
			 	}
				System.out.println("read afterCommand=" +  isExecuteCommandAfterCSVSave);
				System.out.println("read afterCommand=" + CommandNameAfterCSVSave);
			}

			//[Menu]
			line = lineReader.readLine();
			line = lineReader.readLine();
			if(line.equals("[Menu]")){
				System.out.println("----------------------Menu---------------");
				line = lineReader.readLine();
				if(line != null){
			 		st = new StringTokenizer(line,",");
			 		// Each menu and CSV line starts with a label token, which is skipped before
			 		// the value is read.
			 		if( st.hasMoreTokens()) st.nextToken();
					if(st.hasMoreTokens() ){
				  		isAllRock = Boolean.valueOf( st.nextToken() ).booleanValue();
						System.out.println("------------isAllRock=" + isAllRock);
				 	}else{
						isAllRock = false;
					}
				}else{
					isAllRock = false;
				}
				line = lineReader.readLine();
				if(line != null){
					st = new StringTokenizer(line,",");
					if( st.hasMoreTokens()) st.nextToken();
					if(st.hasMoreTokens() ){
				  		isAutoStart = Boolean.valueOf( st.nextToken() ).booleanValue();
						System.out.println("------------isAutoStart=" + isAutoStart);
				 	}else{
						isAutoStart = false;
					}
				}
			}
			//[CSVProperty]
			line = lineReader.readLine();
			line = lineReader.readLine();
			if(line.equals("[CSVProperty]")){
				System.out.println("----------------------CSVProperty---------------");
				line = lineReader.readLine();
				if(line != null){
			 		st = new StringTokenizer(line,",");
			 		if( st.hasMoreTokens()) st.nextToken();
					if(st.hasMoreTokens() ){
						// A line with only a label sets keturakuString to empty instead of keeping
						// the default dash.
						keturakuString = st.nextToken();
				 	}else{
						keturakuString = "";
					}
				}
				line = lineReader.readLine();
				if(line != null){
			 		st = new StringTokenizer(line,",");
			 		if( st.hasMoreTokens()) st.nextToken();
					if(st.hasMoreTokens() ){
						try{
							// A non-numeric value falls back to 0.
							headerComboID = Integer.parseInt(st.nextToken());
						}catch(NumberFormatException e){
							headerComboID = 0;
						}
				 	}
				}
				line = lineReader.readLine();
				if(line != null){
			 		st = new StringTokenizer(line,",");
			 		if( st.hasMoreTokens()) st.nextToken();
					if(st.hasMoreTokens() ){
						try{
							fooderComboID = Integer.parseInt(st.nextToken());
						}catch(NumberFormatException e){
							fooderComboID = 0;
						}
				 	}
				}
				line = lineReader.readLine();
				if(line != null){
			 		st = new StringTokenizer(line,",");
					if( st.hasMoreTokens()) st.nextToken();
					if(st.hasMoreTokens() ){
						try{
							forDBBuilder = Boolean.valueOf( st.nextToken() ).booleanValue();
						}catch(NumberFormatException e){
							forDBBuilder = false;
						}
				 	}
				}
				}
				reader.close();
				lineReader.close();
				
				// Reached only when every read succeeded; an IOException goes to the handler
				// below, which ends the whole process with status 1 instead of returning.
				correctExit = true;
		}catch(IOException e){
		  	System.out.println("Color.inf File IOExeption error.");
		  	System.exit(1);
		}
	}
	//・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・

	/**
	 * 主に開発時に呼び出される。
	 * 内容に沿ってテキストが読み込まれる。
	 */
	 //・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・
	 public static void main(String[] argv){
		new ReadSchedulerSettingFile("test.plscapt");
		
	 }
}
