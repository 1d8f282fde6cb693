// Stands for WinTool.dll with its JNI class (Windows registry and HASP key calls), which is not
// here: plain Java. Registry values come from the plain file wintool-registry.txt in the working
// directory, one value a line: <key>\<name>=<value>, e.g. \SOFTWARE\Pleasure\DBServer\Unification=Normal
// (the hive is not part of the line); a value that is not there reads as "". No HASP key device is
// attached: every HASP call answers "no device", and the developer-mode value (DBInfo\HK) is never
// read, so licence checks always refuse.
package agc.tool.windows;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class WinTool {

	static final String REGISTRY_FILE = "wintool-registry.txt";

	/** The value of registry value name under key in the hive, or "" when it is not set. */
	public String regGetStr(int hive, String key, String name) {
		if (name.equals("HK") && key.endsWith("\\DBInfo")) {
			return "";
		}
		String wanted = key + "\\" + name + "=";
		try {
			BufferedReader in = new BufferedReader(new FileReader(REGISTRY_FILE));
			try {
				for (String line; (line = in.readLine()) != null;) {
					if (line.startsWith(wanted)) {
						return line.substring(wanted.length());
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// no registry file: nothing is set
		}
		return "";
	}

	/** HASP service call: {0, 0, 0} when no key is attached. */
	public int[] haspCode(int password1, int password2, int service) {
		return new int[] {0, 0, 0};
	}
}
