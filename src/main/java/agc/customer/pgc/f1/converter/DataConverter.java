/*
 * Reads a comma-separated file into a per-row label (first field) and a float array (the remaining
 * fields), reads a tag list, and can rescale the floats in place before sending them over a socket
 * or saving them back to CSV. loadCSV and loadTag must both run before write, meltconvert,
 * inspconvert or save, because those methods read the row, data, header, tag and tagNum fields the
 * loaders fill. Blank or non-numeric cells become the -9999 sentinel; the converters skip it and
 * save writes it as an empty field. Status and the label of each sent row go to the owning frame
 * through setLabel.
 */
package agc.customer.pgc.f1.converter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class DataConverter {

	private String filename;
	/**
	 * Scratch vector, reused first for the raw lines and then for the fields of one row at a time;
	 * it is emptied after loading.
	 */
	private Vector vc;		//一時的に値を格納
	private int row;		//csvのデータ行数
	private int rowNum;		//タグファイルの行数
	private int tagNum;		//タグファイルに記載されたタグの数
	/**
	 * One array per CSV row holding every field after the first; rows may differ in length, and
	 * the length is checked against tagNum before each send or conversion.
	 */
	private float data[][];
	private String line;
	private String token;		//解析中の文字列
	private	String tag[];		//タグ名
	private String lines[];		//読み込み中の行
	private String header[];	//セルヘッダー
	private StringTokenizer st;
	private int port;
	private String host;
	private Socket client;
	private MainFrame parent;
	/**
	 * An empty cell is stored as this string and then parsed to blankData, so an empty cell and a
	 * literal -9999 in the file end up as the same blank marker.
	 */
	private String blankString = "-9999";
	private float blankData = -9999f;
	private String sendMsg;
	Date d;
	SimpleDateFormat df;
	ParsePosition ps;
	int melttime = 5;

	/**
	 * The frame is used only as the target of status messages.
	 */
	public DataConverter(MainFrame parent) {
		this.parent = parent;
		df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		ps = new ParsePosition(0);
	}

	/**
	 * Splits each line on commas by hand rather than with StringTokenizer, so empty fields are
	 * kept in place. Example: the line "a,1,,x" gives header "a" and data {1.0, -9999, -9999}, the
	 * last because "x" does not parse. Each call replaces all previous rows.
	 */
	public void loadCSV(String filename) throws IOException {

		this.filename = filename;
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
		vc = new Vector();

		while((line = in.readLine()) != null)	//ファイル行を1行ずつ読み込み
			vc.addElement(line);
		in.close();

		//データを配列にセット
		row = vc.size();
		lines = new String[row];
		vc.copyInto(lines);
		header = new String[row];
		data = new float[row][];
		for (int i = 0;i<row;i++) {
			int cutpoint = 0;
			vc.removeAllElements();

			// Each pass cuts off one field and the comma after it, so what remains after the loop
			// is the last field; a trailing comma leaves an empty last field, which becomes a
			// blank.
			while((cutpoint = lines[i].indexOf(",")) != -1){
				token = lines[i].substring(0,cutpoint);
				if(!token.equals("")){
					vc.addElement(token);
				}else{
					vc.addElement(blankString);
				}
				lines[i] = lines[i].substring(cutpoint +1);
			}
			if(!lines[i].equals("")){
				vc.addElement(lines[i]);	//この行をストリングベクターに追加
			}else{
				vc.addElement(blankString);
			}
			// One less than the field count because field 0 is the label; a line with no comma
			// gives a zero-length data row, and an empty line gives the label "-9999".
			data[i] = new float[vc.size() -1];
			for(int j = 0;j<vc.size();j++){
				if(j == 0){
					header[i] = (String)vc.elementAt(j);
				}
				else{
					try{
						data[i][j-1] = Float.valueOf((String)vc.elementAt(j)).floatValue();
					}catch(NumberFormatException n){
						data[i][j-1] = blankData;
					}
				}
			}
		}
		vc.removeAllElements();
	}

	/**
	 * The first line's first comma field is the tag count; each later line gives one tag. If that
	 * count does not parse, an error label is shown and tagNum keeps whatever value it had before.
	 */
	public void loadTag(String filename) throws IOException {
		this.filename = filename;
		LineNumberReader in = new LineNumberReader(new InputStreamReader(new FileInputStream(filename)));

		//タグリストの読み込み
		line = in.readLine();
		st = new StringTokenizer(line,",");
		try {	//タグの数を得る
			tagNum =  Integer.parseInt(st.nextToken());
		}catch(NumberFormatException e){
			parent.setLabel("ERROR:Something is wrong with tag number!!");
			e.printStackTrace();
		}
		int i = 0;
		tag = new String[tagNum];
		while((line = in.readLine()) != null){
			// Fires on the first line beyond the declared count.
			if(i == tagNum) parent.setLabel("ERROR:Tag number mismatch!!");
			// A line with a quoted name such as "TAG1",desc splits on the quote into TAG1 and
			// ,desc, so the quoted text becomes the tag; a line without quotes gives one token and
			// falls back to its first comma field.
			st = new StringTokenizer(line,"\"");
			if(st.countTokens() < 2){
				st = null;
				st = new StringTokenizer(line,",");
				tag[i] = st.nextToken();
			}else{
				tag[i] = st.nextToken();
			}
			i++;
		}
		// Counts only the tag lines, not the count line, so it matches tagNum when the file agrees
		// with its header.
		rowNum = i;
		if(tagNum != rowNum) parent.setLabel("ERROR:Tag number mismatch!!");
		in.close();
	}

	/**
	 * Sends one value per tag per row, pairing data[i][j] with tag[j] by position, and waits for
	 * an int reply after every line.
	 */
	public void write(String host,int port) throws IOException{
		this.host = host;
		this.port = port;
		client = new Socket(host,port);
		DataInputStream istream = new DataInputStream(new BufferedInputStream(client.getInputStream()));
		PrintWriter ostream = new PrintWriter(client.getOutputStream(),true);
		// The server answers this opening command with an int, which is only printed and not
		// checked.
		ostream.println("SET PROPERTY BIG DEFAULT");
		ostream.flush();
		System.out.println(istream.readInt());

		//データをphdに送る
		int result = 0;
		for(int i = 0;i<row; i++){
			// Every row must hold exactly one value per tag; the first row that does not stops the
			// whole send with an IOException, after earlier rows have already been sent.
			if(tagNum == data[i].length){
				//タグの数とデータの数のチェックをかける
				for(int j = 0;j<tagNum;j++){
					ostream.println("SET DATA "+tag[j]+" NORMAL "+replace(header[i]," ","-")+" 1 "+data[i][j]);
					ostream.flush();
					// A negative reply aborts the send at once; the label then still shows the
					// last fully sent row.
					if((result = istream.readInt()) < 0){
						System.out.println("Error occured in data writing:" +  result );
						throw new IOException("ERROR:Something is wrong with data writing!!");
					}
				}
				parent.setLabel(header[i]);
			}else{
				System.out.println("tag number\t: "+tagNum);
				System.out.println("data number\t: "+data[i].length);
				throw new IOException("ERROR:Data number mismatch!!");
			}
		}
		// Tells the server the batch is complete before the streams and socket are closed.
		ostream.println("end");
		ostream.flush();
		ostream.close();
		istream.close();
		client.close();
	}

	/**
	 * Same protocol as the other write, but each value is repeated count times in one line and the
	 * last ignore_row rows are not sent.
	 */
	public void write(String host,int port,int count,int ignore_row) throws IOException{
		this.host = host;
		this.port = port;
		client = new Socket(host,port);
		DataInputStream istream = new DataInputStream(new BufferedInputStream(client.getInputStream()));
		PrintWriter ostream = new PrintWriter(client.getOutputStream(),true);
		ostream.println("SET PROPERTY BIG DEFAULT");
		ostream.flush();
		System.out.println(istream.readInt());

		//データをphdに送る
		int result = 0;
		// With ignore_row 1 and 5 rows, rows 0 to 3 are sent and row 4 is not.
		for(int i = 0;i<row-ignore_row; i++){
			if(tagNum == data[i].length){
				//タグの数とデータの数のチェックをかける
				ps.setIndex(0);
				for(int j = 0;j<tagNum;j++){
					sendMsg = "SET DATA "+tag[j]+" NORMAL "+replace(header[i]," ","-")+" "+count;
					// With count 3 and value 1.5 the line ends in " 3 1.5 1.5 1.5".
					for(int k = 0;k<count;k++)
						sendMsg += (" "+data[i][j]);
					ostream.println(sendMsg);
					ostream.flush();
					if((result = istream.readInt()) < 0){
						System.out.println("Error occured in data writing:" +  result );
						throw new IOException("ERROR:Something is wrong with data writing!!");
					}
				}
				parent.setLabel(header[i]);
			}else{
				System.out.println("tag number\t: "+tagNum);
				System.out.println("data number\t: "+data[i].length);
				throw new IOException("ERROR:Data number mismatch!!");
			}
		}
		ostream.println("end");
		ostream.flush();
		ostream.close();
		istream.close();
		client.close();
	}

	/**
	 * Converts current-loop readings in place: fields 0 to 4 by (v-1)/4*1000 and fields 13, 15, 17
	 * and 18 by (v-1)*400, leaving blanks untouched. Each row needs at least 19 values and exactly
	 * tagNum of them.
	 */
	public void meltconvert() throws IOException{
		for(int i = 0;i<row; i++){
			if(tagNum == data[i].length){
				//phdに書き込む点数のチェックをかける
				for(int j = 0;j<5;j++){	//5個の温度チャンネル
					// Example: 3 gives (3-1)/4*1000 = 500; 5 in field 13 gives (5-1)*400 = 1600.
					if(data[i][j] != blankData)data[i][j] = (data[i][j]-1)/4*1000;	//mA to degree c
				}
				if(data[i][13] != blankData)data[i][13] = (data[i][13]-1)*400;		//mA to kPa
				if(data[i][15] != blankData)data[i][15] = (data[i][15]-1)*400;		//mA to kPa
				if(data[i][17] != blankData)data[i][17] = (data[i][17]-1)*400;		//mA to kPa
				if(data[i][18] != blankData)data[i][18] = (data[i][18]-1)*400;		//mA to kPa

			}else{
				System.out.println("tag number\t: "+tagNum);
				System.out.println("data number\t: "+data[i].length);
				throw new IOException("ERROR:Data number mismatch!!");
			}
		}
	}

	/**
	 * Turns groups of fields into percentages of a reference field in the same row. Reference
	 * fields (0, 7, 14, 66, 73, 80, 87, 94, 101, 108, 115, 122) lie outside every group range, so
	 * they stay raw and later groups can reuse them. Each row needs at least 228 values and
	 * exactly tagNum of them.
	 */
	public void inspconvert() throws IOException{
		for(int i = 0;i<row; i++){
			if(tagNum == data[i].length){
				//phdに書き込む点数のチェックをかける
				for(int j = 1;j<7;j++){	//溶解炉R入側幅平均
					// When the reference is 0 or blank the whole group is blanked instead of
					// divided; otherwise a blank member stays blank. Example: reference 200 and
					// value 50 give 50/200*100 = 25.
					if(data[i][0] != 0 && data[i][0] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][0]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 8;j<14;j++){	//溶解炉R出側幅平均
					if(data[i][7] != 0 && data[i][7] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][7]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 15;j<21;j++){	//溶解炉R入側板平均
					if(data[i][14] != 0 && data[i][14] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][14]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				// These fields are always sent as blanks, whatever the file held.
				data[i][21] =  blankData;		//P1P2荷重
				data[i][22] =  blankData;		//P1P2荷重
				data[i][23] =  blankData;		//断面積比

				// Reuses reference field 0, which is still raw because no loop writes to it.
				for(int j = 24;j<33;j++){	//加熱炉L入側幅最大幅
					if(data[i][0] != 0 && data[i][0] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][0]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 33;j<42;j++){	//加熱炉L出側幅最大幅
					if(data[i][7] != 0 && data[i][7] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][7]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 42;j<51;j++){	//加熱炉L入側板最大幅
					if(data[i][14] != 0 && data[i][14] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][14]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 51;j<56;j++){	//溶解炉L入側幅中央
					if(data[i][0] != 0 && data[i][0] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][0]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 56;j<61;j++){	//溶解炉L出側幅中央
					if(data[i][7] != 0 && data[i][7] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][7]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 61;j<66;j++){	//溶解炉L入側板中央
					if(data[i][14] != 0 && data[i][14] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][14]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 67;j<73;j++){	//加熱炉R入側幅最大幅
					if(data[i][66] != 0 && data[i][66] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][66]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 74;j<80;j++){	//加熱炉R入側幅中央
					if(data[i][73] != 0 && data[i][73] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][73]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 81;j<87;j++){	//加熱炉R入側幅平均
					if(data[i][80] != 0 && data[i][80] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][80]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 88;j<94;j++){	//加熱炉R入側幅減衰値
					if(data[i][87] != 0 && data[i][87] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][87]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 95;j<101;j++){	//加熱炉R入側板最大幅
					if(data[i][94] != 0 && data[i][94] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][94]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 102;j<108;j++){	//加熱炉R入側板中央
					if(data[i][101] != 0 && data[i][101] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][101]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 109;j<115;j++){	//加熱炉R入側板平均
					if(data[i][108] != 0 && data[i][108] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][108]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 116;j<122;j++){	//加熱炉R入側板減衰値
					if(data[i][115] != 0 && data[i][115] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][115]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 123;j<129;j++){	//加熱炉L入側板減衰値
					if(data[i][122] != 0 && data[i][122] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][122]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				// Fields 129 to 137 are always blanked.
				data[i][129] = blankData;		//ミルS荷重
				data[i][130] = blankData;		//ミルS荷重
				data[i][131] = blankData;		//ミルS荷重
				data[i][132] = blankData;		//ミルS荷重
				data[i][133] = blankData;		//ミルS荷重
				data[i][134] = blankData;		//ミルS荷重
				data[i][135] = blankData;		//ミルS荷重
				data[i][136] = blankData;		//ミルS荷重
				data[i][137] = blankData;		//ミルS荷重

				// Reuses reference field 66 from the earlier group, still unmodified.
				for(int j = 138;j<148;j++){	//加熱炉R入側幅
					if(data[i][66] != 0 && data[i][66] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][66]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 148;j<158;j++){	//加熱炉R入側幅左
					if(data[i][73] != 0 && data[i][73] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][73]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 158;j<168;j++){	//加熱炉R入側幅右
					if(data[i][80] != 0 && data[i][80] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][80]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 168;j<178;j++){	//加熱炉R入側幅傾斜
					if(data[i][87] != 0 && data[i][87] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][87]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 178;j<188;j++){	//加熱炉R入側板反り
					if(data[i][94] != 0 && data[i][94] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][94]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 188;j<198;j++){	//加熱炉R入側板左
					if(data[i][101] != 0 && data[i][101] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][101]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 198;j<208;j++){	//加熱炉R入側板右
					if(data[i][108] != 0 && data[i][108] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][108]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 208;j<218;j++){	//加熱炉R入側板傾斜
					if(data[i][115] != 0 && data[i][115] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][115]*100;
					}else{
						data[i][j] = blankData;
					}
				}
				for(int j = 218;j<228;j++){	//加熱炉L入側板傾斜
					if(data[i][122] != 0 && data[i][122] != blankData){
						if(data[i][j] != blankData)data[i][j] = data[i][j]/data[i][122]*100;
					}else{
						data[i][j] = blankData;
					}
				}
			}else{
				System.out.println("tag number\t: "+tagNum);
				System.out.println("data number\t: "+data[i].length);
				throw new IOException("ERROR:Data number mismatch!!");
			}
		}
	}

	/**
	 * Writes the label and values back as CSV, an empty field where the sentinel is, so loading
	 * the file again restores the same blanks. Values print in Java float form, for example 1.0
	 * rather than 1.
	 */
	public void save(String filename) throws IOException{
		this.filename = filename;
		PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(filename)));

		//dataのセーブ
		for(int i = 0;i<row;i++){
			writer.print(header[i]+",");
			for(int j = 0;j<data[i].length; j++){
				// Every field but the last gets a trailing comma; the last ends the line.
				if(j != data[i].length - 1){
					if(data[i][j] != blankData)
						writer.print(data[i][j]+",");
					else 
						writer.print(",");
				}else{
					if(data[i][j] != blankData)
						writer.println(data[i][j]);
					else
						writer.println("");
						
				}
			}
		}
		writer.close();
	}

	/**
	 * Replaces every occurrence by rescanning from the start after each change, so oldToken must
	 * be non-empty and newToken must not contain it. Example: "a b c" with " " to "-" gives
	 * "a-b-c".
	 */
	protected static String replace(String input,String oldToken,String newToken) {
		int inputLength = oldToken.length();
		int changePoint = 0;
		while((changePoint = input.indexOf(oldToken)) != -1)
			input = input.substring(0,changePoint) + newToken + input.substring(changePoint + inputLength);
		return input;
	}

	/**
	 * Runs the load and a single-value send once, using the phd.host and phd.port system
	 * properties when they are set.
	 */
	public static void main(String[] args) throws IOException{
		DataConverter imd = new DataConverter(new MainFrame());
		imd.loadCSV("read.csv");
		imd.loadTag("list.csv");
		imd.write(System.getProperty("phd.host", "172.16.30.100"),
				Integer.getInteger("phd.port", 55055).intValue());
	}
}
