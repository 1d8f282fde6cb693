/*
 * Static switches for debug output and error-detection strictness, which pass their settings on to
 * Msg and SharedNodes.
 */
package std.basic;

/**
 */
public class Debug {
	public static boolean debug=false;
public static int errorDetectionLevel=0;
/** デバッグモードにするかどうかを設定する。true-trueに。false-何もしない。
 */
public static void setDebugMode(boolean boo) {
	// Can only turn debugging on; passing false leaves the current state.
	if (boo==true) {
		debug=true;
		// Msgの出力フラグをすべてセットする
		Msg.set(true,true,true);
	}
}
/**
	@param	level		<br>
	0:厳密なエラー検出を行わない。<br>
 */
public static void setErrorDetectionLevel(int level) {
	errorDetectionLevel=level;
	
	switch(errorDetectionLevel) {
	// Only level 0 changes SharedNodes; other levels are stored but leave strict mode as it is.
	case 0:	SharedNodes.strictErrorDetectionMode=false; break;
	default:
	}
}

}
