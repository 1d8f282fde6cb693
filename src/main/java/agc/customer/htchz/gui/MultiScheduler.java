/*
 * Extends the scheduler dialog so a job either runs immediately on this dialog's own timer or is
 * handed to the DataIOManager parent to run on a schedule. prepare picks the path from instRB. The
 * scheduled path makes the user save the settings file, derives a working directory from its name,
 * clears its log and passes both names to parent.startTimer. In scheduled mode, log also sends a
 * row of job details to parent.logProperty. setParent must be called before either scheduled path
 * runs.
 */
package agc.customer.htchz.gui;

import agc.customer.htchz.util.DataIOManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class MultiScheduler extends DataIOScheduler {
	/**
	 * Formats logprop.date for the log row built in log.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	// setParent で代入された後じゃないと null で使えないことに注意
	DataIOManager parent;

public void close() {
	setVisible(false);
}
	// 即実行でなければ設定を保存してから親のタイマーで開始する
	public void prepare() {
		// Any failed check stops here, before anything is saved or started.
		if (!checkInformation()) {
			return;
		}

		if (!scInfo.instRB.isSelected()) {
			showMessageDialog(
				"処理開始前に設定を保存してください",
				"確認",
				JOptionPane.WARNING_MESSAGE);

			// A cancelled save dialog or an empty file name leaves the dialog open with nothing
			// started.
			if (!showFileDialog(JFileChooser.SAVE_DIALOG)) {
				return;
			}

			if (propfilename == null || propfilename.trim().equals("")) {
				return;
			}

			// Only the last path element is created, because mkdir does not make missing parents.
			tempFile = new File(permanentDirectoryName);

			if (tempFile.exists()) {
				if (!tempFile.isDirectory()) {
					tempFile.mkdir();
				}
			} else {
				tempFile.mkdir();
			}

			tempFile = new File(propfilename);
			String filename = tempFile.getName();
			// The settings file name must contain a dot; "job1.prop" under permanent directory
			// "perm" gives "perm" + separator + "job1".
			temporaryDirectoryName = permanentDirectoryName + File.separator + filename.substring(0, filename.lastIndexOf("."));

			Object selection = null;

			// The log is cleared before the parent's timer starts, so the first run logs into an
			// empty file.
			clearlog(propfilename);

			parent.startTimer(propfilename, temporaryDirectoryName);

			close();
		} else {

			// In immediate mode, work goes straight into the permanent directory.
			temporaryDirectoryName = permanentDirectoryName;

			tempFile = new File(propdir);

			if (tempFile.exists()) {
				if (!tempFile.isDirectory()) {
					tempFile.mkdir();
				}
			} else {
				tempFile.mkdir();
			}

			if (progressbarframe != null) {
				progressbarframe.setTitle("process 0 " + this.getDatabaseName());
			}

			startTimer();

			close();
			// close only hides the dialog, and dispose then releases its window resources.
			this.dispose();
		}
	}

	public void log(String result) {
		System.out.println(">>>>>>>>>> extended log method <<<<<<<<<<");
		// The base logging runs first, and logprop is cleared only after the row below has read
		// it.
		super.log(result);

		if (!scInfo.instRB.isSelected()) {
			System.out.println(">>>>>>>>>> " + logprop.date);
			System.out.println(">>>>>>>>>> " + logprop.status);
			System.out.println(">>>>>>>>>> " + logprop.retry);
			// The eight entries follow the order of the eight column headings in
			// PropertyTableWrapper.
			Vector vec = new Vector();
			vec.addElement(this.getPropertyName());
			vec.addElement(this.getDatabaseName());
			//　センターサイト
			vec.addElement(this.getDatabaseLocation());
			// 書き込み先
			vec.addElement(this.getOutputFilename());
			vec.addElement(format.format(logprop.date));
			vec.addElement(logprop.status);
			vec.addElement(new Integer(logprop.retry));
			// 設定ファイル名
			vec.addElement(getPropertyFilename());
			parent.logProperty(result, vec);
			vec = null;
		}
		logprop.removeAllInfo();
	}

	public boolean isRunning() {
		return timer.isRunning();
	}

	public void restart() {
		timer.restart();
	}

	public void stop() {
		timer.stop();
	}

public void setParent(DataIOManager parent) {
	this.parent = parent;
}

public void setPropertyFilename(String propfile) {
	propfilename = propfile;
}

public void setTemporaryDirectoryName(String tmpDir) {
	temporaryDirectoryName = tmpDir;
}

	public void setTitle(String title) {
		super.setTitle(title);
		// 進捗バーのタイトルも合わせる
		if (progressbarframe != null) {
			progressbarframe.setTitle(title);
		}
	}

	public String getPropertyFilename() {
		return propfilename;
	}

	public String getPropertyName() {
		tempFile = new File(propfilename);
		return tempFile.getName();
	}

	public String getDatabaseName() {
		// Returns the part before the first underscore, so "ABC_center" gives "ABC"; a name with
		// no tokens gives null.
		st = new StringTokenizer(dbpropC.dataBaseName, "_");
		if (st.hasMoreTokens()) {
			return st.nextToken();
		} else {
			return null;
		}
	}

	public String getDatabaseLocation() {
		// Gives "center" or "site" only for center databases, and an empty string otherwise.
		if (isCenter) {
		    if (isOriginalDB) {
			    return "center";
		    } else {
			    return "site";
		    }
		} else {
			return "";
		}
	}

	public String getOutputFilename() {
		// 書き込みモードでなければ出力ファイルの絶対パス
		if (!isWriteDB) {
			// A relative output name is resolved against the current working directory.
			tempFile = new File(outputfilename);
			return tempFile.getAbsolutePath();
		} else {
			return "";
		}
	}

}
