/*
 * A capture window built on binDataCapture with two paths that end by opening a tableInterface2
 * view. The Start button shows a progress frame from a monitor thread. A second thread saves the
 * selected data to files, builds tag and channel name arrays from the selected channels, and opens
 * the view. The CSV import menu converts a chosen file with CsvToPlsbin into a per-run temporary
 * directory and opens the view from the converter's results. main turns dash-separated options
 * into a window, optionally loading an input file.
 */
package agc.tool.csvCapture;

import agc.pleasure.TrendGraph.VersionInfoLoader;
import agc.tool.accessdatabase.CsvToPlsbin;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.capture.PropertyList;
import agc.tool.capture2.binDataCapture;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class csvDataCapture extends binDataCapture {
	VersionInfoLoader vi = new VersionInfoLoader();
	/**
	 * Gives a 14-digit timestamp, so each run gets its own temporary subdirectory, unique to the
	 * second.
	 */
	SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
	public csvDataCapture(){
		super("image/captureutilitytitle.jpg");
		startButton.setText(PropertyList.startButtonTitle);
		titleLabel.setText("<html><body> <p><p>"+PropertyList.csvDataCaptureTitle+"<p></body>");
		oP.add(oP.intervalSetPanel);
		oP.intervalSetPanel.setBounds( 240, 150, 220, 110 );
		startButton.addActionListener(new buttonAction());
		csvImportMenu.addActionListener(new buttonAction());
		try{
			temporalyDirectoryName = PropertyList.csvCaptureTemporaryDirectory + File.separator + sd.format(new Date());
			System.out.println("temporalyDirectory=" + temporalyDirectoryName);
		}catch(Exception ex){
			// If building the timestamped name fails, the base directory itself is used.
			temporalyDirectoryName = PropertyList.csvCaptureTemporaryDirectory;
		}
		setVisible(true);
		deleteTemporaryFile();
		try{
			// An IOException here is ignored, and VersionString keeps its inherited value.
			vi.load("version.txt");
			VersionString = "<html>Capture utility "+vi.getPleasureVersion()+"<p> Copyright (C) 2010<p>Sample Works Inc.";
			System.out.println(VersionString);
		}catch( IOException ioe ){}
	}
	ProgressBarFrame progressbarframe = new ProgressBarFrame();
	MonitorThread mt;
	saveTempFileThread sTFT;
	class buttonAction implements ActionListener{
		public void actionPerformed(ActionEvent e){
			Object source = e.getSource();
			if(source == startButton) {
				dataCountDisplay();
				// Returns before any thread starts when the selection check fails.
				if( checkOportunityAndChannel() == false )return;
				System.out.println("check point 1 in csvDataCapture");
				dtbf.setProgressBarFrame(progressbarframe);
				mt = new MonitorThread();
				mt.start();
				// The progress frame is shown by the monitor thread, while saving runs on its own
				// thread, so this handler returns at once.
				progressbarframe.startMonitor();
				new saveTempFileThread().start();
			}
			if(source == csvImportMenu ){
				System.out.println("csvインポートが選択されました。");
				csvImportExecutor();
			}
		}
	}
	class MonitorThread extends Thread{
		public MonitorThread(){}
		public void run(){
			progressbarframe.setVisible(true);
			progressbarframe.startMonitor();
		}
	}
	CsvToPlsbin csvtoplsbin = new CsvToPlsbin();
	tableInterface2 tI;
	private void csvImportExecutor(){
		FileDialog fd = new FileDialog(this,"Select CSV File",FileDialog.LOAD);
		fd.setVisible(true);
		// A cancelled file dialog returns a null file name and ends the import.
		if(fd.getFile() == null)return;
		csvtoplsbin.setCsvFileName(fd.getDirectory()+fd.getFile());
		csvtoplsbin.setTempDirectoryName(temporalyDirectoryName);
		// On failure an error dialog is shown and the capture window stays visible.
		if(csvtoplsbin.go() == true){
			System.out.println("plsbinファイルが正常に作成されました。");
			// Data that is not continuous gets a warning, and the view is built with the extra
			// false flag.
			if(csvtoplsbin.isContinuousData == false){
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(
						this,PropertyList.uncoutinuousError);
				tI = new tableInterface2(csvtoplsbin.tagNames,csvtoplsbin.channelNames,csvtoplsbin.filenames,false,dbprop);
			}else{
				tI = new tableInterface2(csvtoplsbin.tagNames,csvtoplsbin.channelNames,csvtoplsbin.filenames,dbprop);
			}
		}else{
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null,
							PropertyList.readError,
							"Error",
							JOptionPane.ERROR_MESSAGE);

			return;
		}
		// The capture window is hidden only after a successful conversion.
		this.setVisible(false);
	}
	class saveTempFileThread extends Thread{
		public saveTempFileThread(){}
		public void run(){
			System.out.println("------------------------------RUN at csvDataCapture");
			// saveTempFile may return null; the loop guard and the check below skip the view in
			// that case, but progress is stopped either way.
			String[] filenames = saveTempFile();
			for(int i=0;filenames != null && i<filenames.length;i++){
				filenames[i] = getIntegratotTagnameTranslateToEnableFilenameString(filenames[i]);
				System.out.println("=======csvDataCapture filenames="+filenames[i]);
			}
			progressbarframe.stopProgress();
			if(filenames != null){
				System.out.println("次の手順へ");
				try{
					// Waits 700 ms after stopping the progress bar before hiding the window.
					Thread.sleep(700);
				}catch(InterruptedException ie){
				}
				setVisible(false);
				String[] tagNames = new String[cP.selectedChannelVector.size()];
				String[] channelNames = new String[cP.selectedChannelVector.size()];
				for(int i=0;i<cP.selectedChannelVector.size();i++){
					StringTokenizer tk = new StringTokenizer(
							(String)cP.selectedChannelVector.elementAt(i),"\"");
					// The tag name is the first token between double quotes, so "\"TAG1\",ch"
					// gives TAG1; the comma split runs only when the entry has no non-quote
					// characters.
					if(tk.countTokens() > 0 ){
						tagNames[i] = tk.nextToken();
					}else{
						tagNames[i] = (new StringTokenizer(
							(String)cP.selectedChannelVector.elementAt(i),",")).nextToken();
					}
					// Each channel name is looked up in dbprop by its tag name.
					channelNames[i] = dbprop.channelNameIs(tagNames[i]);
				}
				tI = new tableInterface2(tagNames,channelNames,filenames,dbprop,isStandAloneApplication);
			}
			// Clears the thread references once this run is finished.
			sTFT = null;
			mt = null;
		}
	}
	public static void main(String args[]){
		int nomenu = 0;
		int inFLGopt = 0;
		String inputfile = null;
		if(args.length == 0){
			csvDataCapture dc = new csvDataCapture();
		}else{
			String word = "";
			for(int i=0;i<args.length;i++){
				word = word+" "+args[i];
			}
			// All arguments are joined with spaces and then split on '-', so "-input:a.csv
			// -nomenu" gives "input:a.csv" and "nomenu".
			word = word.trim();	//前後のスペースを削除する。
			System.out.println(word);
			StringTokenizer token = new StringTokenizer(word,"-");
			String[] hikisu = new String[token.countTokens()];
			for(int i=0;i<hikisu.length;i++){
				hikisu[i] = (token.nextToken()).trim();	//前後のスペースを削除する。
			}
			for(int i=0;i<hikisu.length;i++){
				if(hikisu[i].equals("help")){
					System.out.println("-help                         print argument list");
					System.out.println("-input:filename               set input csvfile name");
					// Help prints the option list and exits with status 1 before any window is
					// created.
					System.exit(1);
				}
				if(hikisu[i].equals("nomenu")){
					nomenu = 1;
				}
				StringTokenizer t = new StringTokenizer(hikisu[i],":");
				if(t.nextToken().equals("input")){
					inputfile = "";
					// rejoin the remaining parts so paths containing ':' survive
					boolean judge = true;
					// For "input:C:\x.csv", the tokens "C" and "\x.csv" are joined back into
					// "C:\x.csv".
					while(t.hasMoreTokens()){
						if(judge == true){
							inputfile = inputfile + t.nextToken();
							judge = false;
						}else{
							inputfile = inputfile + ":" +t.nextToken();
						}
					}
					inFLGopt = 1;
					System.out.println("inputfile=" + inputfile);
				}
			}
			csvDataCapture dc = null;
			if(nomenu == 1){
				dc = new csvDataCapture();
			}else{
				dc = new csvDataCapture();
			}
       		if(inFLGopt == 1){
          		// Runs only when an -input option was given, after the window is built.
          		dc.load(inputfile);
			}
			dc.setVisible(true);

		}
	}
}
