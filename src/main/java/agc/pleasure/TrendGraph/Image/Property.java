/*
 * Holds static references shared by the image dialogs and the test frame, which
 * ImageTypeSelectDialog sets to null on cancel and after a save.
 */
package agc.pleasure.TrendGraph.Image;

/////
// プロパティークラス
//
public class Property {
	public static ImageTypeSelectDialog typeselectDialog = null;
	public static HanreiSelectDialog hanreiselectDialog = null;
	public static GraphAreaJPanel graphareajpanel = null;
	public static GraphBufferedImageCreater graphbufferimagecreater = null;
}
