/*
 * Lists a directory and picks the file names that match a pattern with one '*' wildcard, such as
 * "7*.txt". The calls go in order: setDirectory, then setFileName, then SuffixResearcher to split
 * the pattern, then SelectFileNoResearcher to fill SelectFileName and SelectFileNo. main runs that
 * sequence and passes each match to DatFileToRingBinFile.
 */
package brivolor.File;

import agc.pleasure.Translator.DatFileToRingBinFile;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;

public class FileNameGetter implements FilenameFilter {
	
	/**
	 * As a FilenameFilter this checks only the trailing part, so SuffixResearcher must have set
	 * endSuffix first.
	 */
	public boolean accept(File dir,String name){
		return name.endsWith(endSuffix);
	}

	public FileNameGetter(String dirname,String filename){
		this.filename = filename;
		this.dir = dirname;
	}

	String filename, dir;
	String suffix;

	public FileNameGetter(){
	}

	public void setFileName(String filename){
		this.filename = filename;
	}

	public void setDirectory(String directoryname){
		this.dir = directoryname;
		aFile = new File(dir);
		fList = aFile.list();
		fileNo = fList.length;
		// name order (as Windows lists them), so files named by date are converted oldest first
		java.util.Arrays.sort(fList);
		System.out.println("In this Directory("+dir+") , "+fileNo+" files exist");
	}

	/**
	 * Holds at most 100 matches; a 101st match would throw ArrayIndexOutOfBoundsException.
	 */
	public String[] SelectFileName = new String[100];
	StringTokenizer st;

	/**
	 * A name matches when each part that was given matches. With "7*.txt", "7a.txt" passes both
	 * tests and "8a.txt" fails the start test. Filling restarts at index 0 on each call, but
	 * entries beyond the new count are left as they were.
	 */
	public void SelectFileNoResearcher(){
		SelectFileNo = 0;
		for (int i=0;i<fileNo;i++){
			startjudge = true;
			endjudge = true;
			if (fList[i] != null){
				if (endFlag == true){
					endjudge = fList[i].endsWith(endSuffix);
				}

				if (startFlag == true){
					startjudge = fList[i].startsWith(startSuffix);
				}

				if ((startjudge == true)&&(endjudge == true)){
					SelectFileName[SelectFileNo] = fList[i];
					SelectFileNo++;
					System.out.println(fList[i]);
				}
			}
		}	
		System.out.println("Select File No="+SelectFileNo);
	}

	// Splits the file name pattern at '*' into a leading and a trailing part.
	public void SuffixResearcher(){
		startFlag = false;
		endFlag = false;

		// Returning the delimiters as tokens lets a leading '*' be seen: "7*.txt" gives "7", "*",
		// ".txt", while "*.txt" gives "*", ".txt".
		st = new StringTokenizer(filename,"*",true);

		if (st.hasMoreTokens()) startSuffix = st.nextToken();

		if (startSuffix.equals("*")){
			startFlag = false;
			startSuffix = "";
			System.out.println("StartSuffix: "+startSuffix);
		} else {
			startFlag = true;
			System.out.println("StartSuffix: "+startSuffix);
			// Skips the '*' after the leading part; a pattern with no '*', such as "abc", leaves
			// no token after it, so only the start test applies.
			if (st.hasMoreTokens()) st.nextToken();
		}

		if (st.hasMoreTokens()){
			endSuffix = st.nextToken();
			endFlag = true;
			System.out.println("EndSuffix: "+endSuffix);
		} else {
			endFlag = false;
			System.out.println("EndSuffix: "+endSuffix);
		}
	}

	boolean startFlag = false; //Initialize specified or not.
	boolean endFlag = false; //Initialize specified or not.

	File aFile; //Directory
	String[] fList; //File List;
	int fileNo; //File No;

	String startSuffix; //initialize
	String endSuffix;//suffix;
	boolean startjudge;
	boolean endjudge;

	public int SelectFileNo;

	public void fileListWriter(){
		aFile = new File(dir);
		fList = aFile.list();
		fileNo = fList.length;

		for (int i = 0;i < fileNo; i++){
			System.out.println(fList[i]);
		}
	}

	public void suffixListResearcher(String fileName){
		System.out.println(fileName + "\t" + suffix + "   " + fileName.endsWith(suffix));
	}

	public static void main(String args[]){

		final String os = "c:/pleasure";
		final String dir = os+"/7tk/txtdat/";

		final String datfileName = os+"/7tk.inf";
		final String arg = "7*.txt";

		FileNameGetter fileNameGetter = new FileNameGetter();
		fileNameGetter.setDirectory(dir);

		fileNameGetter.setFileName(arg);

		fileNameGetter.SuffixResearcher();
		fileNameGetter.SelectFileNoResearcher();

		for (int i=0;i<fileNameGetter.SelectFileNo;i++){
			System.out.println(dir+fileNameGetter.SelectFileName[i]);
			DatFileToRingBinFile datFtRBF = new DatFileToRingBinFile(datfileName,dir+fileNameGetter.SelectFileName[i],0);
		}
	}
}
