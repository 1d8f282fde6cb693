/*
 * Deletes a directory tree in two passes. checkFileInformation walks the tree and records every
 * file and subfolder. delete then removes the recorded files, then the folders deepest first, then
 * the root. File counts and sizes are used only for the printed summary. Error dialogs depend on
 * isMessageDialogDraw, which starts false and is set by no method here, so failures return
 * silently.
 */
package agc.pleasure.gui;

import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * ディレクトの削除を行う
 * 中身が空でないフォルダに対しても再帰的にファイル・フォルダを削除する
 */
public class DirectoryDelete {

	private long totalFileNumber;
	private long totalFileSize;
	/**
	 * Files in walk order, deleted front to back.
	 */
	private Vector filesVector = new Vector();
	/**
	 * Folders in pre-order, each parent before its subfolders, so deleting from the end removes
	 * children before their parents.
	 */
	private Vector folderVector = new Vector();
	private boolean isMessageDialogDraw = false;

	/**
	* デフォルトコンストラクタ
	*/
	public DirectoryDelete(){
	}
	/**
	* コンストラクタ
	* @param path 削除対処フォルダまでのパス
	*/
	public DirectoryDelete(String path){
		// Deletes the tree as soon as the object is built.
		delete(path);
	}
	
	/**
	 * 動作確認用メインメソッド
	 */
	public static void main(String[] args) {
		new DirectoryDelete("c:\\dddd");
	}
	
	/**
	 * 指定したディレクトリ以下の全てのファイル・フォルダを削除する
	 * @param path 削除対処フォルダまでのパス
	 */
	public void delete(String path){
		try {
			// Clears and rebuilds the lists, so one instance can be reused for several paths.
			checkFileInformation(path);
			System.out.println("*******************************************");
			System.out.println("totalFileNumber=" + totalFileNumber);
			System.out.println("totalFileSize=" + totalFileSize);
			System.out.println("folderNumber="+folderVector.size());
			System.out.println("*******************************************");
			File f = new File(path);
			if (f.exists()){
				if (f.isDirectory()){
					for (int i = 0; i < filesVector.size(); i++){
						// The first file that can't be deleted stops everything, and the folders
						// and root stay in place.
						if ((((File)filesVector.elementAt(i)).delete()) == false){
							if (isMessageDialogDraw){
								javax.swing.JOptionPane.showMessageDialog(null, f.getAbsolutePath() + "が削除できません。", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
							}
							return;
						}
					}
					// 子フォルダから先に削除する
					for (int i = folderVector.size() - 1; i >= 0; i--){
						// Folder failures are not checked here; the root delete below fails if
						// anything is left.
						if ((((File)folderVector.elementAt(i)).delete()) == false){
						}
					}
					File mf = new File(path);
					if (mf.delete()){
						System.out.println(path + "を削除しました。");
						
					} else {
						if (isMessageDialogDraw){
							javax.swing.JOptionPane.showMessageDialog(null, f.getAbsolutePath() + "が削除できません。", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
						}
						return;
					}
				} else {
					if (isMessageDialogDraw){
						javax.swing.JOptionPane.showMessageDialog(null, f.getAbsolutePath() + "が存在します。\nフォルダーではありません。", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
					}
					return;
				}
			} else {
				if (isMessageDialogDraw){
					javax.swing.JOptionPane.showMessageDialog(null, f.getAbsolutePath() + "が存在しません。", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
				}
				return;
			}
		} catch (Exception e) {
			if (isMessageDialogDraw){
				javax.swing.JOptionPane.showMessageDialog(null, e.toString(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
			}
			return;
		}
	}
	
	/**
	 * 指定したディレクトリ以下のファイル情報の取得を行う
	 * @param path 削除対処フォルダまでのパス
	 * @exception Exception ファイルアクセス時の例外
	 */
	public void checkFileInformation(String path) throws Exception {
		totalFileNumber = 0;
		totalFileSize = 0;
		filesVector.removeAllElements();
		folderVector.removeAllElements();
		getFileInformation(path);
	}

	/**
	 * 指定したディレクトリ以下のファイル情報の取得を再帰的に行う
	 * @param path 削除対処フォルダまでのパス
	 */
	private void getFileInformation(String path){
		File dir = new File(path);
		if (dir.exists()){
			// A path that is a plain file collects nothing.
			if (dir.isFile()){
				if (isMessageDialogDraw){
					javax.swing.JOptionPane.showMessageDialog(null, dir.getAbsolutePath() + "はファイルです。\n", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
				}
				return;
			}
			String[] str = dir.list();
			for (int i = 0; i < str.length; i++){
				File f = new File(path, str[i]);
				if (f.isFile()){
					filesVector.addElement(f);
					totalFileSize += f.length();
					totalFileNumber++;
				} else {
					folderVector.addElement(f);
					getFileInformation(f.getAbsolutePath());
				}
			}
		}
		return;
	}
}
