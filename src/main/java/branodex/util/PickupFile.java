package branodex.util;

import branodex.common.StaticMethod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class PickupFile {

	static String sourceRootFolder;
	static StaticMethod SM;

	public void pickup(String sourceFile, String destFolder) throws IOException {
		// Each line of the list file names one path; only entries whose rebuilt name ends in
		// "java" are copied, so other extensions are skipped.
		BufferedReader br = new BufferedReader(new FileReader(sourceFile));
		String line = br.readLine();
		while (line != null) {
			String temp = getFilename(line);

			if (SM.extractFileExt(temp).equals("java")) {
				// The rebuilt name already starts with a separator, so the root and destination
				// folders are joined without adding a separator.
				String source = sourceRootFolder +temp;
				String destin = destFolder + temp;
				SM.copyFile(source, destin);
			}

			line = br.readLine();
		}
	}

	/**
	 * Splits on '/', rewrites any ".class" segment to ".java", and rejoins with the path separator.
	 * Example: "a/b/C.class" gives "\a\b\C.java" on Windows.
	 */
	public String getFilename(String line) {
		StringTokenizer st = new StringTokenizer(line, "/");
		String filename = "";
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (SM.extractFileExt(token).equals("class")) {
				token = SM.extractFileNameOnly(token) + ".java";
			}
			filename = filename + File.separator + token;
		}
		return filename;
	}


	public static void main(String[] args) {

		// Arguments are the source root folder, the list file and the destination folder, in that
		// order.
		try {
			sourceRootFolder = args[0];
			PickupFile pf = new PickupFile();
			pf.pickup(args[1], args[2]);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
