/*
 * Reads a CSV of time-stamped readings, from a URL or a local file. For each column it reports the
 * share of readings inside a lower/upper range, the mean, variance and standard deviation, and the
 * count of non-numeric cells. main turns command-line options into setRange, setOutputFileName and
 * setNoMessageOption calls, then calls load. load parses two header rows and keeps each data row
 * as a string in dataVector, and analisys computes the figures into the text area. Results are
 * written to a CSV automatically, or saved from the window's Save button; with the no-message
 * option the program exits instead of showing the window.
 */
package agc.tool.capture;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

import brivolor.File.WriteStringToFile;

public class OperationRateCalculator extends JFrame {

	public int ntime;		//データ数
	public double samplingTime;	//サンプリング周期[sec]
	public int koumokuNumber;		//データ項目数
	public int[] rangeCount;
	public double[] totalValue;
	public double[] totalValue2jou;
	public double[] average;
	public double[] deviation;

	public String[] channelName;
	public String[] tagName;
	
//  有効なデータ数のカウント
	public int[] usefulDataNumber;
	public double totalTime;



	/**
	 * Handles both buttons. Save asks for a file in the OperationRage directory, creating it if
	 * absent, and writes the text area there, adding .csv when the chosen name lacks it; Exit ends
	 * the process with status 1.
	 */
	class buttonaction implements ActionListener{                // ボタンが押された時の反応を決める
		public void actionPerformed(ActionEvent ev){
			
			Object obj=ev.getSource();
			if(obj==save){		// saveボタンが押されたら

				FileDialog fd=new FileDialog(OperationRateCalculator.this,"save",FileDialog.SAVE);
				File dir=new File(OperationRateDirectoryName+File.separator);
				if(!dir.exists())dir.mkdir();

				if(dir.exists()){
					fd.setDirectory(dir.toString());
				}
				fd.setVisible(true);
				if(fd.getFile()!=null){
					
					String appendix="";
					if(fd.getFile().endsWith(".csv")){
						appendix=fd.getFile();
					}else{
						appendix=fd.getFile()+".csv";
					}

					wstf.OpenFile(fd.getDirectory()+appendix);
					wstf.add(ta.getText());
					wstf.close();

				}
			}
			if(obj==cancel){
				System.exit(1);
			}
		}
	}
	/**
	 * Range used by analisys; a value counts as in range when lowerValue <= v <= upperValue, with
	 * both ends inclusive.
	 */
	public double upperValue=Double.MAX_VALUE;
	public double lowerValue=Double.MIN_VALUE;
	boolean correctExit=false;

	public String startDateString;
	public String endDateString;
	
	public Vector dataVector=new Vector();

	TextArea ta=new TextArea();
	Panel buttonPanel=new Panel();
	Button save=new Button("Save");
	Button cancel=new Button("Exit");


	public OperationRateCalculator(String inputFileName){
		
		// Builds the window first because a successful load calls analisys, which appends to the
		// text area and may show the frame.
		this();
		load(inputFileName);
	}


	public OperationRateCalculator(){
		super("稼働率算出結果");

		this.setSize(400,400);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(ta,BorderLayout.CENTER);

		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(save);
		buttonPanel.add(cancel);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);

		buttonaction ba=new buttonaction();
		save.addActionListener(ba);
		cancel.addActionListener(ba);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	String OperationRateDirectoryName="OperationRage";

	String line;
	StringTokenizer st;
	public void load(String url){ //引数はファイル名でも、httpでもいける。
		correctExit=false;

		try{
			// A string with no URL protocol, such as data.csv, throws MalformedURLException and is
			// then opened as a local file path instead.
			URL u=new URL(url);
			URLConnection uc=u.openConnection();
			uc.setDoInput(true);
			InputStream istr=uc.getInputStream();
			load(istr);
			istr.close();
	
		}catch(MalformedURLException e1){
			try{
				FileInputStream istr=new FileInputStream(url);
				load(istr);
				istr.close();

			}catch(FileNotFoundException e2){
				System.err.println(e1);
				System.out.println("File not found.");
			}catch(IOException e2){
				System.out.println("Read error");
			}
			
		}catch(IOException e){
			System.err.println(e);
			System.out.println("Read error");
		}

	}

	private void load(InputStream istr){
		
		try{
			InputStreamReader isr=new InputStreamReader(istr);		// InputStreamをBufferedReaderに割り当て直す
			LineNumberReader br = new LineNumberReader(isr);
			
			
				//ヘッダ情報読み取り
				line=br.readLine();	// 1行読み込み
				// Header rows are split on both quotes and commas, so quoted names lose their
				// quotes; the token count of the first row sets koumokuNumber and the size of
				// every per-column array.
				st= new StringTokenizer(line,"\",");
				koumokuNumber=st.countTokens();
				System.out.println("項目数は"+koumokuNumber);
				
				
				tagName=new String[koumokuNumber];
				channelName=new String[koumokuNumber];

				for(int i=0;i<koumokuNumber;i++){
					tagName[i]=st.nextToken();			
				}

				line=br.readLine();	// 1行読み込み
				st= new StringTokenizer(line,"\",");

				for(int i=0;i<koumokuNumber;i++){
					channelName[i]=st.nextToken();			
				}

				//ヘッダ情報読みとり終了

				//データを読み込んでいく
				dataVector.removeAllElements();
				boolean endflag=false;
				ntime=0;
				while(endflag==false){
					line=br.readLine();	// 1行読み込み
					if(line==null){
						endflag=true;
					}else{
						// Each data row is stored whole. On later rows the first field overwrites
						// endDateString, so after the loop it holds the first field of the last
						// row, while startDateString holds that of the first row.
						st=new StringTokenizer(line,",");					
						
						if(ntime==0)startDateString=st.nextToken();
						dataVector.addElement(line);
						ntime++;
						endDateString=st.nextToken();
					}
				}	
			//ここで終了の場合は、endflagがtrueになっているので、whileループを抜ける

			isr.close();
			br.close();

			correctExit=true;
			analisys();
		}catch(IOException e){
			System.out.println("Color.inf File IOExeption error.");
			System.exit(1);
		}

	
	
	}

	public void analisys(){

		String s=null;

		usefulDataNumber=new int[koumokuNumber];
		rangeCount=new int[koumokuNumber];
		totalValue=new double[koumokuNumber];
		totalValue2jou=new double[koumokuNumber];
		average=new double[koumokuNumber];
		deviation=new double[koumokuNumber];

		double[] f=new double[koumokuNumber];
		double[] f2=new double[koumokuNumber];

		for(int i=0;i<koumokuNumber;i++){
	 
			
			usefulDataNumber[i]=0;
			rangeCount[i]=0;
			totalValue[i]=0.0;
			f2[i]=0.0;
			average[i]=0.0;
			deviation[i]=0.0;
		}

		//全てのデータをチェック
	for(int i=0;i<dataVector.size();i++){
			String str=(String)dataVector.elementAt(i);

			st= new StringTokenizer(str,",");
			// Skips the leading timestamp field; the next koumokuNumber fields are the column
			// values.
			st.nextToken();
			for(int j=0;j<koumokuNumber;j++){
				try{
					// A field that is not a number throws NumberFormatException and is left out of
					// the sums and of usefulDataNumber, so it later counts as an invalid cell.
					f[j]=Float.valueOf(st.nextToken()).floatValue();
					totalValue[j]+=f[j];
					f2[j]+=(f[j]*f[j]);

					usefulDataNumber[j]++;
					if(f[j]>=lowerValue&&f[j]<=upperValue)rangeCount[j]++;

				}catch(NumberFormatException e){
				//数値がありませんでした
					f[j]=-9.999999980506448E18;
				}
			}
		}
			
		ta.append("取り込み条件\n");
		ta.append(","+"開始日時,"+startDateString+",,"+"終了日時,"+endDateString+"\n");
		ta.append(","+"下限値,"+lowerValue+",,"+"上限値,"+upperValue+"\n");
		// Whole seconds between the first and last timestamps; dividing by ntime-1 gives the
		// average step, e.g. 600 seconds over 11 rows gives 60. With a single row, ntime-1 is zero
		// and this integer division throws ArithmeticException.
		int intervalsec=(int)((stringToDate(endDateString).getTime()-stringToDate(startDateString).getTime())/1000);
		ta.append(","+"サンプリング周期[sec],"+(intervalsec/(ntime-1))+"\n");
		ta.append(","+"データ個数,"+dataVector.size()+"\n");
		ta.append("\n");
		ta.append("タグ,チャンネル名,稼働率(%),平均値,分散,標準偏差,無効なデータ数\n");


	

		for(int i=0;i<koumokuNumber;i++){
			s="";
			
			System.out.println(tagName[i]+" "+channelName[i]);

			System.out.println("有効データ数"+(ntime-usefulDataNumber[i])+"   範囲内データ数"+rangeCount[i]);
			
			//範囲内データ個数×100÷有効データ個数
			System.out.println("稼働率"+rangeCount[i]*100.0F/(usefulDataNumber[i])+"%");

			// Mean over numeric cells only, so invalid cells do not pull it toward zero; a column
			// with no numeric cells divides 0.0 by 0 and yields NaN.
			average[i]=totalValue[i]/(double)(usefulDataNumber[i]);			//平均値
			System.out.println("平均値"+average[i]);
			// Expands the sum of squared deviations from the mean and divides by the count, giving
			// the population variance; for readings 2 and 4 this is (20 - 2*3*6 + 9*2)/2 = 1.
			deviation[i]=(f2[i]-2*average[i]*totalValue[i]+average[i]*average[i]*usefulDataNumber[i])/usefulDataNumber[i];	//分散
			System.out.println("分散"+deviation[i]);
			System.out.println("標準偏差"+Math.sqrt(deviation[i]));//標準偏差

			// One CSV line per column: tag, channel, percentage in range (rangeCount*100 over
			// numeric cells), mean, variance, its square root, and ntime minus numeric cells as
			// the invalid count.
			s=tagName[i]+","+channelName[i]+","+rangeCount[i]*100.0F/(usefulDataNumber[i])+","+average[i]+","+
			deviation[i]+","+Math.sqrt(deviation[i])+","+(ntime-usefulDataNumber[i])+"\n";
			ta.append(s);
		}


		// When the -output option set a file name, writes the condition lines followed by the full
		// text area.
		if(outputFileName!=null){
			wstf.OpenFile(outputFileName);
			wstf.add("取り込み条件");
			wstf.add(","+"開始日時,"+startDateString+",,"+"終了日時,"+endDateString);
			wstf.add(","+"下限値,"+lowerValue+",,"+"上限値,"+upperValue);

			intervalsec=(int)((stringToDate(endDateString).getTime()-stringToDate(startDateString).getTime())/1000);
			wstf.add(","+"サンプリング周期[sec],"+(intervalsec/(ntime-1)));
			wstf.add(","+"データ個数,"+dataVector.size());

			System.out.println("intervalsec="+intervalsec);

			wstf.add("");
			wstf.add(ta.getText());
			wstf.close();
		}

		// With the nomsg option the program exits right after writing, so the window is never
		// shown.
		if(isNoMessageOption){
			System.exit(1);
		}else this.setVisible(true);

	}


	WriteStringToFile wstf=new WriteStringToFile();
	String outputFileName ;
	boolean isNoMessageOption=false;

	public void setRange(double lowerValue,double upperValue){
	
		this.lowerValue=lowerValue;
		this.upperValue=upperValue;
		System.out.println("setRange:"+lowerValue+"  "+upperValue);
	}
	public void setOutputFileName(String outputFileName){
	
		this.outputFileName=outputFileName;
		System.out.println("outputFileName:"+outputFileName);
	}
	public void setNoMessageOption(boolean noMessageOption){
	
		this.isNoMessageOption=noMessageOption;
		System.out.println("noMessageOption:"+noMessageOption);
	}



	/**
	 * Splits on space, slash and colon and reads year, month, day, hour, minute and second in that
	 * order. The month is made zero-based for GregorianCalendar, and any missing trailing fields
	 * stay 0.
	 */
	Date stringToDate(String stringDate){

		StringTokenizer st=new StringTokenizer(stringDate,	" /:");
		int year=0;
		int month=0;
		int day=0;
		int hour=0;
		int min=0;
		int sec=0;
		if(st.hasMoreTokens()){
			year=Integer.parseInt(st.nextToken());
		}if(st.hasMoreTokens()){
			 month=Integer.parseInt(st.nextToken())-1;
		}if(st.hasMoreTokens()){
			day=Integer.parseInt(st.nextToken());
		}if(st.hasMoreTokens()){
			 hour=Integer.parseInt(st.nextToken());
		}if(st.hasMoreTokens()){
			 min=Integer.parseInt(st.nextToken());
		}if(st.hasMoreTokens()){
			 sec=Integer.parseInt(st.nextToken());
		}


		GregorianCalendar gc=new GregorianCalendar(year,month,day,hour,min,sec);
		return gc.getTime();
	}

	public static void main(String[] args){

		String inputFileName=null;

		OperationRateCalculator orc=new OperationRateCalculator();

		String con=null;

		con="";
		// Joins all arguments with spaces and then splits on hyphens, so -range:10:50 -input:a.csv
		// becomes the options range:10:50 and input:a.csv; a hyphen inside a value also splits it.
		for(int i=0;i<args.length;i++){
			 con+=(" "+args[i]);
 		 }
		 con=con.trim();
		  System.out.println("connect="+con);

		StringTokenizer st=new StringTokenizer(con,"-");
		String[] argment=new String[st.countTokens()];
		for(int i=0;i<argment.length;i++){
		 argment[i]=st.nextToken().trim();
		 System.out.println("aftertrim="+argment[i]);
		}
		for(int i=0;i<argment.length;i++){
			if(argment[i].equals("help")){
				System.out.println("-help                         print argment list");
				System.out.println("-range:lowerValue:upperValue  set Range");
				System.out.println("-input:filename               set input csvfile name");
				System.out.println("-output:filename              set output csvfile name");
				System.out.println("-nomsg                        ");
				System.exit(1);
			}
			
			if(argment[i].equals("nomsg")){
				orc.setNoMessageOption(true);
			}


			StringTokenizer st2=new StringTokenizer(argment[i],":");
			String argmentType=st2.nextToken();
			// range takes two numbers, parsed as float and widened to double by setRange.
			if(argmentType.equals("range"))orc.setRange(Float.valueOf(st2.nextToken()).floatValue(),Float.valueOf(st2.nextToken()).floatValue());
			if(argmentType.equals("input")){
				 inputFileName="";
				 boolean checkcolon=true;
				 // Rejoins the remaining tokens with colons, so input:C:\data.csv yields
				 // C:\data.csv.
				 while(st2.hasMoreTokens()){
					 if(checkcolon){
						 inputFileName+=st2.nextToken();
						 checkcolon=false;
					 }else{
						 inputFileName+=(":"+st2.nextToken());
					 }
				 }
				 System.out.println("inputfile="+inputFileName);
			}
			if(argmentType.equals("output")){
				 String outputFileName="";
				 // Remaining tokens are concatenated with no separator, so colons in the output
				 // name are dropped.
				 while(st2.hasMoreTokens()){
					 outputFileName+=st2.nextToken();
				}
			 System.out.println("outputfile="+outputFileName);
			 orc.setOutputFileName(outputFileName);
			}
		}

		// Without an input option the program beeps five times and exits with status 1.
		if(inputFileName!=null){
			System.out.println("inputFileName="+inputFileName);
			orc.load(inputFileName);
		}else{
			System.out.println("set inputFileName");
			for(int i=0;i<5;i++){
				Toolkit.getDefaultToolkit().beep();
			}
			System.exit(1);
		}
	}
}
