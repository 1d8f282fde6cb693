/*
 * Lists the directory that holds a given path, in full or narrowed to names with a given ending.
 * It prints such listings, marking directories with a trailing separator. Both listing methods
 * re-read the directory and cache the result, which listCurrentFiles then prints.
 */
package agc.pleasure.view;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

public class SearchFile extends File implements FilenameFilter{
  File currentDir;
  File[] currentFiles;
  boolean showDir = true;

  public SearchFile (String nam){
    super(nam);
    // The parent of the absolute form is used, so for "src/Main.java" the current directory is the
    // absolute src directory.
    currentDir = getAbsoluteFile();
    currentDir = currentDir.getParentFile();
  }


  public boolean accept (File file, String str){
    // A plain suffix test, not an extension match: "java" accepts Foo.java and also a file named
    // xjava.
    return (file.getName().endsWith(str));
  }
  
  /**
   *  現在のカレントディレクトリ
   */
  public File getCurrentDirectory(){
    return currentDir;
  }

  /**
   *  現在のカレントファイル
   */
  public File[] getCurrentFiles(){
    currentFiles = currentDir.listFiles();
    return currentFiles;
  }

  /**
   *  拡張子で絞り込まれたファイル
   */
  public File[] getFilteredFiles(String filter){
    Vector vFiles = new Vector();
    currentFiles = currentDir.listFiles();
    for( int i = 0; i< currentFiles.length ; i++){
      if( accept( currentFiles[i],filter) )
        vFiles.addElement(currentFiles[i]);
    }
    File[] files = new File[vFiles.size()];
    vFiles.copyInto(files);
    return files;
  }
  /**
   *  カレントファイル
   */
  public void listCurrentFiles (){
    // Prints the array cached by the last getCurrentFiles or getFilteredFiles call, so one of them
    // must run first.
    listFiles(currentFiles);
  }
  /**
   *  files list
   */
  public void listFiles(File[] files){
    for( int i = 0; i< files.length ; i++){
      if( files[i].isDirectory() && showDir )
        System.out.println( files[i].getName() + File.separator );
      else
        System.out.println( files[i].getName() );
    }
  }

  public static void main(String[] args){
    System.out.println("argument:\t" + args[0] );
    SearchFile sf = new SearchFile(args[0]);
    System.out.println("current directory:\t" + sf.getCurrentDirectory().getPath());
    sf.getCurrentFiles();
    sf.listCurrentFiles();
    System.out.println("******************************");
    sf.listFiles( sf.getFilteredFiles("java") );
  }

  public void showDirEnable( boolean sw ){
    showDir = sw;
  }
}
