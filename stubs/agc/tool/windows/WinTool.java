// Stands for the JNI class of WinTool.dll (Windows registry and HASP key calls), which is not here:
// its methods are native and stubs/agc/tool/windows/WinTool.c is the library (libWinTool), which
// reads registry values from the plain file wintool-registry.txt in the working directory and
// answers every HASP call with "no device".
package agc.tool.windows;

public class WinTool {

	/** The value of registry value name under key in the hive, or "" when it is not set. */
	public native String regGetStr(int hive, String key, String name);

	/** HASP service call: {0, 0, 0} when no key is attached. */
	public native int[] haspCode(int password1, int password2, int service);
}
