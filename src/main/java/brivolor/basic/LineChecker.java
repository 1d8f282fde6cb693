/*
 * Counts the lines of a text file decoded as Shift_JIS and prints the total. The count runs inside
 * the constructor, so creating a LineChecker does the whole job. main only checks that an argument
 * was given, builds the File and constructs one.
 */
package brivolor.basic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 *テキストラインの行数を求めるクラス
 *@param files 行数を求めたファイル
 */

public class LineChecker{
    File file;

// コンストラクタ
    public LineChecker(File file){

   
        this.file=file;

   //テキストラインを行数を求める
    
        LineLoader();
   
    }

public void LineLoader(){
        BufferedReader line;
        int linecount=0;
        String buf;
   
        try{
    //ファイルの読み込み  
            line=new BufferedReader
                (new InputStreamReader(new FileInputStream(this.file),"SJIS"));
   // 行数を数える
            do{
                // readLine returns null only at the end of input, so each non-null read adds one
                // line. An empty file prints 0, and a last line without a line break still counts.
                if( (buf=line.readLine())!=null)linecount++;
            }while(buf!=null);
            System.out.println("This File has "+ linecount + " lines.");
   // ファイルを閉じる。
            line.close();
        }
        catch(IOException e){
            // A failure to open or read, including a missing file, is only printed and nothing is
            // rethrown.
            System.out.println(e);
        }
    }

// usage
    public static void main(String[] args){
        if(args.length == 0){
            System.out.println();
            System.out.println("====usage java LineChecker filename====");
            System.out.println();
            System.exit(0);
        }

//テキストライン数を求めるファイル
        File file=new File(args[0]);
        

        new LineChecker(file);

    }
}
