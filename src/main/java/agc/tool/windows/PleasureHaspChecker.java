/*
 * check() returns a status code. It returns 0 without touching the device when
 * CancellationForEmergency.prop exists in the working directory or a registry string trims to
 * "DevPro". Otherwise it returns 4 if the password file is missing, and 2 or 3 depending on what
 * winTool.haspCode reports. Passwords come from the file through HaspInfoLoader unless
 * setHaspPassword was called first. Silent mode suppresses beeps and dialogs but never changes the
 * returned code.
 */
package agc.tool.windows;

import java.awt.Toolkit;
import java.io.File;

import javax.swing.JOptionPane;

public class PleasureHaspChecker {
	private boolean isSilentMode = false;
	private int psw1, psw2;
	private boolean loadPasswordFromFile = true;
	public static String passwordfilename = "image\\hasp.bin";

	public void setSilentMode(boolean bFlag) {
		isSilentMode = bFlag;
	}

	public void setHaspPassword(int m_psw1, int m_psw2) {
		psw1 = m_psw1; psw2 = m_psw2;
		// This clears the file flag for the next check() only, because check() sets it back to
		// true before querying the device.
		loadPasswordFromFile = false;
	}

	public int check() {
		//まず緊急キャンセルファイルがあるか否かチェック。あれば何もチェックせず返る
		File cancellationfile = new File("CancellationForEmergency.prop");
		if (cancellationfile.exists()) {
			return 0;
		}

		WinTool winTool = new WinTool();
		//開発モードの場合は何もチェックせず0を返す
		String ret = winTool.regGetStr(0x80000002, "\\SOFTWARE\\Pleasure\\DBInfo",
				"HK");
		if (ret.trim().equals("DevPro")) {
			System.out.println("************Developer mode*****************");
			return 0;
		}
		if (loadPasswordFromFile) {
			if (!(new File(passwordfilename)).exists()) {
				if (!isSilentMode) {
					showErrorMessageDialog("Hasp access information file(\"image//hasp.bin\") not found.");
				}
				return 4;
			}
			HaspInfoLoader haspInfoLoader = new HaspInfoLoader();
			int psw[] = haspInfoLoader.readHaspInfoFile(passwordfilename);
			psw1 = psw[0];
			psw2 = psw[1];
		}
		// Restoring the flag here means a later check() reads the file again unless
		// setHaspPassword is called before it.
		loadPasswordFromFile = true;
		int info[] = winTool.haspCode(psw1, psw2, 300);
		// Only two patterns count as failure: both first entries 0 with info[2] positive gives 2,
		// and all three 0 gives 3. Any other combination falls through to 0, so info needs at
		// least three elements.
		if (info[0] == 0 && info[1] == 0 && info[2] > 0) {
			if (!isSilentMode) {
				Toolkit.getDefaultToolkit().beep();
				showErrorMessageDialog("Hasp driver is not installed.");
			}
			return 2;
		} else if (info[0] == 0 && info[1] == 0 && info[2] == 0) {
			if (!isSilentMode) {
				Toolkit.getDefaultToolkit().beep();
				showErrorMessageDialog("Hasp device is not setted on printer port or usb port.");
			}
			return 3;
		}
		return 0;
	}

	private void showErrorMessageDialog(String message) {
		JOptionPane.showMessageDialog(
		null, // dialogの親
		message,
		"Error", // dialogのタイトル
		JOptionPane.ERROR_MESSAGE);
	}

    public static void main(String[] args) {
    	PleasureHaspChecker phc = new PleasureHaspChecker();
    	phc.setSilentMode(false);
    	int retval = phc.check();

    	// check() as shown returns 0, 2, 3 or 4; code 1 has a message here but no path in check()
    	// produces it.
    	if (retval == 0) {
    		System.out.println("HASPドライバの認識に成功しました。retval=" + retval);
    	}else if (retval == 1) {
    		System.out.println("Wintool.dllがロードできません。retval=" + retval);
    	} else if (retval == 2)
    		System.out.println("HASPドライバがインストールされていません。retval=" + retval);
    	else if (retval == 3)
    		System.out.println("HASPドライバが装着されていません。retval=" + retval);
    	else if (retval == 4) {
    		System.out.println("HASPアクセス情報ファイル(image\\hasp.bin)が存在しません。retval=" + retval);
    	}

    	// The exit status is 1 whatever check() returned; the outcome appears only on standard
    	// output.
    	System.exit(1);
    }
}
