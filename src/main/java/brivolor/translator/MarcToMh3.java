/*
 * Converts a MARC mesh file into an Mh3 file. It skips to the CONNECTIVITY section of a file
 * chosen in a dialog, reads element connectivity and then node coordinates into the fields, and
 * Mh3DataSavor copies them into an Mh3 object saved to a second chosen file. One loader reads
 * whitespace-separated numbers; the -femos option selects one that reads fixed-width columns. Each
 * element gets ncn node numbers, stored one lower than in the file.
 */
package brivolor.translator;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import std.basic.Vector3;
import std.geo.Mh3;

import brivolor.basic.FileSelector;

/**
 * Title:Convertor<br>
 *
 */

public class MarcToMh3 extends Frame{

	File MarcFilename ,Mh3Filename;
	FileSelector fs1 = new FileSelector() ;
	FileSelector fs2 = new FileSelector() ;
	/**
	 * nnd and nelem are set by the loaders and give the lengths of nd and elem.
	 */
	int nnd;
	int nelem;	
	Vector3 nd[];	
	int elem[][];
	/**
	 * Every element line must supply this many node numbers.
	 */
	int ncn = 8 ;
	/**
	 * Widths counted in characters, used only by the fixed-width loader.
	 */
	int form1=5 ;
	int form2=5 ;
	int form3=5 ;
	String hiki;
	Mh3 mh3 = new Mh3();
	public static void main(String[] args) {
		System.out.println("Marc File ---> Mh3 File");
		// With an argument, only -h and -femos act. Any other argument builds the object without
		// loading anything.
		if(args.length != 0) new MarcToMh3(args[0]) ;
		if(args.length == 0) new MarcToMh3() ;

	}
  
  public MarcToMh3() {
	System.out.println("free format");
    // A null result counts as no selection and ends the program.
    MarcFilename = fs1.OpenDialog() ;
    
        if(MarcFilename == null){
        	System.out.println("No File is selected");
        	System.exit(0);
        }

    
    System.out.println(MarcFilename);
    MarcDataLoader(MarcFilename.getPath());
  }
  
  public MarcToMh3(String hiki) {

	this.hiki = hiki;
	if(this.hiki.equals("-h")) {
		System.out.println("Marc to Mh3 Translator");
	  System.out.println("option: -femos ---> Femos Marc File ") ;
	  System.exit(0);
	}
	
    if(this.hiki.equals("-femos")){
    	System.out.println("femos Format");
    	MarcFilename = fs1.OpenDialog() ;    
        System.out.println(MarcFilename);
    		if(MarcFilename == null){
    			System.out.println("No File is selected");
    			System.exit(0);
    		}  
		  MarcDataLoaderf(MarcFilename.getPath());
    }
   
  }  

      
  /**
   * Skips lines until one whose first token is CONNECTIVITY; the next line gives the element
   * count. Each element line then has two leading fields skipped before its ncn node numbers. A
   * COORDINATES line must follow, then a header and one line per node with an index and x, y, z. A
   * blank line while skipping makes nextToken throw NoSuchElementException, which is not caught
   * here.
   */
  public void MarcDataLoader(String filename){

    try{
      	DataInputStream in = new DataInputStream(
	                    new BufferedInputStream(
	                    new FileInputStream(filename) , 1024 * 1024));
     
      String str;
      StringTokenizer token;
      int flag = 0 ;
      // データを読み捨てる //

     while(flag == 0) {
     	    str = in.readLine();
         token = new StringTokenizer(str);  //トーク用エリアの宣言
     	    str = token.nextToken();
     	    if (str.equals("CONNECTIVITY")) {
     	      flag = 9999;
     	    }
     }

      // element loading first
      str = in.readLine();
      token = new StringTokenizer(str);  //トーク用エリアの宣言
      nelem =  Integer.parseInt(token.nextToken()) ;
      elem = new int[nelem][ncn];
      System.out.println("Element("+nelem+") & Conectivity("+ncn+ ") is reading!");
      for(int iel = 0 ; iel< nelem ; iel++) {
        str = in.readLine();
        token = new StringTokenizer(str);
        token.nextToken() ;
        token.nextToken() ;
        for(int jcn=0 ; jcn < ncn ;jcn++) {
          str = token.nextToken() ;
          // Subtracting one stores each number zero-based, so 17 is kept as 16.
          elem[iel][jcn] = Integer.parseInt(str)	-1;
        }
      }

      // node loading next
      //first loop skip
      str = in.readLine();
      str = new StringTokenizer(str).nextToken() ;
      if( str.equals("COORDINATES") != true) {
      	System.out.println("format error");
      	System.exit(0);
      	}
      str = in.readLine();
      token = new StringTokenizer(str);
      
      str = token.nextToken() ; // dummy  
      str = token.nextToken() ; // dofs
     

      // The count comes from the header's second token, so "3 1200" gives 1200 nodes.
      nnd =  Integer.parseInt(str) ;
      nd = new Vector3[(int)nnd];
      System.out.println("node("+nnd+") position data is reading!");
     
      for(int ind = 0 ; ind < nnd ; ind++) {
        str = in.readLine();
        token = new StringTokenizer(str);
        token.nextToken() ;
        float x = Float.valueOf(token.nextToken()).floatValue() ;
        float y = Float.valueOf(token.nextToken()).floatValue() ;
        float z = Float.valueOf(token.nextToken()).floatValue() ;

        Vector3 node  = new Vector3(x , y , z);
        nd[ind] = node;

      }

      in.close() ;
      
      System.out.println("Reading of MARC data is finished");
    	
      Mh3DataSavor();

    }catch(IOException ioerr){
      // On IOException nothing is printed and Mh3DataSavor is not reached.
      ioerr.toString() ;
    }
    
  }

  /**
   * Follows the same sequence as MarcDataLoader, but element lines and the node-count header are
   * read as fixed-width columns. The coordinate section may also be headed COORDINATE.
   */
  public void MarcDataLoaderf(String filename){

    try{
      	DataInputStream in = new DataInputStream(
	                    new BufferedInputStream(
	                    new FileInputStream(filename) , 1024 * 1024));
     
      String str;
      StringTokenizer token;
      int flag = 0 ;
      // データを読み捨てる //

     while(flag == 0) {
     	    str = in.readLine();
     	    token= new StringTokenizer(str);
     	    str = token.nextToken();
     	    if (str.equals("CONNECTIVITY")) {
     	      flag = 9999;
     	    }
     }

      // element loading first
      str = in.readLine();
      token = new StringTokenizer(str);  //トーク用エリアの宣言
      nelem =  Integer.parseInt(token.nextToken()) ;
      int loop ;
     
 
      elem = new int[nelem][ncn];
      System.out.println("Element("+nelem+") & Conectivity("+ncn+ ") is reading!");
      for(int iel = 0 ; iel< nelem ; iel++) {
        str = in.readLine();
        // 空白と数字を1文字ずつのトークンに分けて固定幅の欄を読む
        token = new StringTokenizer(str ," 0123456789" , true);

        // 前のデータの読み飛ばし //
        String a = "";
        // Each digit and space is its own token, so this skips form1 + form2 columns, which is 10
        // with the defaults.
        for(loop = 0 ; loop < form1 ; loop++) a = token.nextToken() ;
        for(loop = 0 ; loop < form2 ; loop++) a = token.nextToken() ;
        for(int jcn=0 ; jcn < ncn ;jcn++) {
          String b = "";
          // Each node number fills form3 columns, and spaces are dropped, so "   42" becomes "42".
          // A field of only spaces leaves b empty, and parseInt throws.
          for(loop = 0 ;loop < form3 ; loop++) {
          	a = token.nextToken() ;
          	
          	if(a.equals(" ") != true) {      		
          	      b = b + a;
          	}
          }
          elem[iel][jcn] = Integer.parseInt(b) -1 ;
        }
      }

      // node loading next
      //first loop skip
      str = in.readLine();
      String flag2 = new StringTokenizer(str).nextToken() ;
      // The check fails only if the token matches neither spelling.
      if((flag2.equals("COORDINATES") != true) & (flag2.equals("COORDINATE") != true)) {
      	System.out.println("format error  " + flag2);
      	System.exit(0);
      }
      System.out.println("element data is finished");
      
      str = in.readLine();
      token = new StringTokenizer(str ," 0123456789" , true);
      str="";
      // The first form1 columns are skipped and the next form1 columns give the count, so "    1
      // 1200" yields 1200.
      for(loop = 0 ; loop< form1 ; loop++) str = token.nextToken() ; // dummy             
      str = "";
      for(loop = 0 ; loop< form1 ; loop++) {
      	String a = token.nextToken();
      	if(a.equals(" ") != true) str = str+a;
      }
       
      nnd =  Integer.parseInt(str) ;
      
      nd = new Vector3[(int)nnd];
      System.out.println("node("+nnd+") position data is reading!");
     
      // Node lines are read as whitespace-separated values even in this format.
      for(int ind = 0 ; ind < nnd ; ind++) {
        str = in.readLine();
        token = new StringTokenizer(str);
        token.nextToken() ;
        float x = Float.valueOf(token.nextToken()).floatValue() ;
        float y = Float.valueOf(token.nextToken()).floatValue() ;
        float z = Float.valueOf(token.nextToken()).floatValue() ;

        Vector3 node  = new Vector3(x , y , z);
        nd[ind] = node;

      }

      in.close() ;
      
      System.out.println("Reading of MARC data is finished");
    	
      Mh3DataSavor();
     
    }catch(IOException ioerr){
      ioerr.toString() ;
    }
    
  }

  /**
   * Copies the counts and connectivity into a new array in mh3. The node Vector3 references are
   * shared, not copied. It then asks for the output file and saves, and the program exits after
   * the save or after an IOException from it.
   */
  public void Mh3DataSavor(){
    mh3.nnd = nnd;
    mh3.nelm = nelem;
    mh3.elm = new int[nelem][ncn];
    mh3.nd  = new Vector3[nnd];

    for(int i = 0;i < nnd ; i++) mh3.nd[i] = nd[i];
    
    for(int i = 0; i < nelem ; i++)
      for(int j = 0; j < ncn ; j++) mh3.elm[i][j] = elem[i][j];

    try{
    	Mh3Filename = fs2.OpenDialog();
      mh3.save(Mh3Filename.getPath());
    }catch(IOException ioerr){
     
      ioerr.toString() ;
    	
    }
  	System.exit(0) ;
  }
  
}//class
