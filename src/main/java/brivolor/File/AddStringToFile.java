/*
 * Reopens a file for appending. It reads the file's lines, truncates the file, writes those lines
 * back through WriteStringToFile, and then takes further lines until close.
 */
package brivolor.File;

public class AddStringToFile{
	
	private ReadTextFileToVector buffer = new ReadTextFileToVector();
	private WriteStringToFile wstf = new WriteStringToFile();

	public AddStringToFile(){
	}

	public AddStringToFile(String	file){
		openFile(file);
	}

	/**
	 * Loading has to come before OpenFile, because opening the file for output truncates it.
	 */
	public void openFile(String file){
		buffer.load(file);
		wstf.OpenFile(file);
		for (int i=0;i<buffer.vect.size();i++)
			wstf.add((String)buffer.vect.elementAt(i));
	}
	
	public void add(String str){
		wstf.add(str);
	}

	public void close(){
		wstf.close();
	}

	public static void main(String args[]) {
		AddStringToFile addstringtofile = new AddStringToFile("w:\\test.txt");
		addstringtofile.add("Hello1");
		addstringtofile.close();
	}
}
