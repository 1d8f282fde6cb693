/*
 * Compares two text files line by line and returns true only when both exist, both can be read,
 * and both hold the same lines in the same count.
 */
package brivolor.File;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CheckIdentificationBetween2Files {

	BufferedReader br1;
	BufferedReader br2;
	File file1, file2;
	String line1, line2;
	boolean flag = true;

	public boolean compare(String file1,String file2) {
		this.file1 = new File(file1);
		this.file2 = new File(file2);

		System.out.println("Comparison between " + file1 + " & " + file2);

		if (this.file1.exists() && this.file2.exists()) {
			try {
				br1 = new BufferedReader(new FileReader(file1));
				br2 = new BufferedReader(new FileReader(file2));
				line1 = br1.readLine();
				line2 = br2.readLine();
				// Both readers advance in step; a differing line, or one file running out before
				// the other, returns false at once.
				while (flag) {
					if (line1 == null) {
						if (line2 == null) {
							return true;
						}
						else {
							flag = false;
							return false;
						}
					}
					// If line2 is null here, equals returns false, so a longer first file also
					// gives false; readLine strips line terminators, so they are not compared.
					if (line1.equals(line2) == false) {
						flag = false;
						return false;
					}
					line1 = br1.readLine();
					line2 = br2.readLine();
				}
				br1.close();
				br2.close();
				return true;
			} catch (Exception e) {
				System.out.println(e.toString());
				return false;
			}
		}
		else
			return false;
	}

	public static void main(String args[]) {
		boolean flag = new CheckIdentificationBetween2Files().compare("G:\\Pleasure3.0\\default.inf","G:\\Pleasure3.0\\location\\capturesec.plsloc");
		System.out.println(flag);
	}
}
