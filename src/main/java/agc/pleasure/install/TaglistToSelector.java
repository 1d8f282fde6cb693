/*
 * Splits a comma-separated tag list, read as Shift_JIS, into one groupN.tag file per big group by
 * making two passes over the same file. The first pass counts rows per big group (third column)
 * and per small group (fifth column), and it relies on the rows of each group being contiguous.
 * The second pass rereads the rows in order and writes them out using those counts. The
 * constructor runs both passes, so main only has to build the object.
 */
package agc.pleasure.install;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.StringTokenizer;

public class TaglistToSelector{ 
    
  File file;
  int GroupNo; //グループの数
  /**
   * These arrays hold the row total of each big group, the number of small groups in each big
   * group and the row count of each small group, all indexed from zero; their sizes cap the file
   * at 20 big groups with 30 small groups each.
   */
  int [] SecondGN=new int [20];
  int SGroupNo;
  int [] SG=new int [20];
  int [][] Nostag=new int [20][30]; 
  int group2count,Sgroup2count;
 
  public TaglistToSelector(File f){
    file=f;
    TagDataReseacher();
      }

  public void TagDataReseacher(){
    
    int greater0ID=0,smaller0ID=0;
    String data;
    
    try {
      BufferedReader br
	= new BufferedReader(new 
			     InputStreamReader(new FileInputStream(file),"SJIS"));
      
      // Skips the header row, as the second pass also does, so both passes line up on the same
      // rows.
      br.readLine();
      // The IDs start at 1, so a first row in group 1, small group 1 does not open a new group.
      greater0ID=1;
      smaller0ID=1;
      GroupNo=1;
      SGroupNo=1;
      group2count=0;
      Sgroup2count=0;
      
      while ((data = br.readLine()) != null) {
	
	StringTokenizer st = new StringTokenizer( data, ",");
	String d1=null,d2=null,d3=null,d4=null,d5=null,d7=null;
	int ID1=0,ID2=0;
	if (st.hasMoreTokens()) d1 = st.nextToken();    
	if (st.hasMoreTokens()) {
	  d2 = st.nextToken();
	  
	  //----group IDの合致？
	  d3 = st.nextToken();      // ", 1,"
	  ID1= Integer.parseInt(d3);
	  d4 = st.nextToken();
	  d5 = st.nextToken();      // ", 2,"
	  ID2=Integer.parseInt(d5);
	  int newGroup=0;//グループが変わったら、999にする
	  //------ Group2の集計
	  if(ID1!=greater0ID){//新しいGroupに入る
	    SecondGN[GroupNo-1]=group2count;
	    SG[GroupNo-1]=SGroupNo;
	    Nostag[GroupNo-1][SGroupNo-1]=Sgroup2count;
	    Sgroup2count=0;
	    SGroupNo=1;
	    newGroup=999;
	    GroupNo++;
	    group2count=0;
	  }
	  // A new big group has already restarted its small groups, so its first row is not also
	  // counted as a small-group change.
	  if(ID2!=smaller0ID&&newGroup!=999){				
	    Nostag[GroupNo-1][SGroupNo-1]=Sgroup2count;
	    SGroupNo++;
	    Sgroup2count=0;
	  }
	  group2count++;
	  greater0ID=ID1;
	  Sgroup2count++;
       	  smaller0ID=ID2;
	  d7=st.nextToken();
	}} 
      
      br.close();
    }	
    catch(IOException e){System.out.println(e);}
    
    
    // The last group never sees an ID change, so its counts are stored here after the loop.
    SecondGN[GroupNo-1]=group2count;
    SG[GroupNo-1]=SGroupNo;
    Nostag[GroupNo-1][SGroupNo-1]=Sgroup2count;
    
    System.out.println("=====This Taglist File contains "+GroupNo+" Big Groups====");
    for(int i=0;i<GroupNo;i++){
      System.out.println("Group"+(i+1)+" has totally "+SecondGN[i]+"items");
      System.out.println("      ---->It has "+SG[i]+"small Groups");
      System.out.print("      Each small group has items->");
      for(int j=0;j<SG[i];j++)System.out.print(Nostag[i][j]+",");
      System.out.println();
      
    }
    System.out.println("============ Taglist File is analyzed.============");
        
    TagDataReader();	
    
  }
////////////////////
  
  public void TagDataReader(){
    String data;
    int IsFirstItem=0;
    try{
      BufferedReader br	
	= new BufferedReader(new 
			     InputStreamReader(new FileInputStream(file),"SJIS"));
      IsFirstItem=0;
      br.readLine();
      for(int i=0;i<GroupNo;i++){
	//---グループIDを付けて、ファイルを作る
	String name="group"+(i+1)+".tag";
	PrintStream fout
	  = new PrintStream(new BufferedOutputStream(new FileOutputStream(name)));
	fout.println(SG[i]);
	
	for(int j=0;j<SG[i];j++){
	  //-- 小グループごとにデータ数を書き込む
	  fout.print(Nostag[i][j]+",");
	    // Marks the first row of each small group, whose extra columns go on the small-group
	    // header line.
	    IsFirstItem=999;
	  for(int k=0;k<Nostag[i][j];k++){
	    data=br.readLine();
	    StringTokenizer st = new StringTokenizer( data, ",");
	    String n1=null,n2=null,n3=null,n4=null,n5=null;
	    n1 = st.nextToken();//データID
	    n2 = st.nextToken();//ID
	    if(IsFirstItem==999){//小グループの先頭行
		n3 = st.nextToken(); 
		n3=st.nextToken(); 
		n4=st.nextToken();
		n4=st.nextToken();
		// Skips columns three to five and writes the sixth and seventh columns after the row
		// count.
		fout.print(n4);
		n5=st.nextToken();
		fout.println(","+n5);
	    IsFirstItem=0;
	    }
	    // Every row, including the first, is written as its second column followed by its first.
	    fout.println(n2+","+n1);
	  }
	}
	System.out.println(name+" is saved.");
	fout.close();
      }
      br.close();
    } 
    catch(IOException e){System.out.println(e);}
  }    	
  public static void main(String[] args) {
    File file;
    if(args.length==0){
      System.out.println();
      System.out.println("====usage java TaglistToSelector taglistfilename====");
      System.out.println();
      System.out.println("----This program makes tagselector file(for TagSelectorApl.class)----");
      System.out.println("taglistfilename ---> group1.tag, group2.tag, --,groupn.tag"); 
      System.exit(0);
    }else{
      file= new File(args[0]);
      TaglistToSelector test=new TaglistToSelector(file);
    }
    
  }
}
