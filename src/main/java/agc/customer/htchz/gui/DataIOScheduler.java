/*
 * Runs scheduled data transfers from a Swing window. A one-second Swing timer calls count(), which
 * checks the selected mode (immediate, fixed interval, daily, weekly or monthly), re-reads the
 * database date range with retries through updateTime(), and then starts transferProcess(). The
 * work runs on a TransferThread, alongside a MonitorThread that shows the shared progress frame.
 * When isWriteDB is set, duplicate() copies every selected tag, layer by layer, into the center
 * database; otherwise transfer() exports each tag to a temporary binary file and converts them to
 * CSV. The nowLoop and nowLayer fields let a retry resume where it failed, and retry decides the
 * GOOD/NG status that log() writes at the end.
 */
package agc.customer.htchz.gui;

import agc.customer.htchz.util.Duplicator;
import agc.customer.htchz.util.LogProperty;
import agc.customer.htchz.util.TemporaryBinToCSV;
import agc.customer.htchz.util.dataToBinFile;
import agc.pleasure.std.Copy;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.dBProp;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import brivolor.File.WriteStringToFile;

public class DataIOScheduler extends DataIOMain {
	/**
	 * The timer ticks about sixty times inside a matching minute, and isFirstTime lets only the
	 * first of those ticks start a daily, weekly or monthly run. isProcessing makes count() ignore
	 * ticks while a transfer is running. refresh() clears it when the worker ends.
	 */
	boolean isFirstTime = true, isProcessing = false;

	GregorianCalendar currentG, transferG;
	/**
	 * currentDateSV is the wall-clock time of the current tick. currentDateDB is the latest date
	 * that updateTime() read from the database. transferDate is the end of the previous interval
	 * transfer and the start of the next one.
	 */
	Date currentDateSV, currentDateDB, transferDate;
	Timer timer;
	TransferThread tf;
	dataToBinFile dtbf;
	TemporaryBinToCSV temptocsv;
	ProgressBarFrame progressbarframe;
	MonitorThread mt;
	/**
	 * updateTime() and TransferThread share this counter, and each resets it to 0 before its loop.
	 * log() reads it afterwards to choose between GOOD and NG.
	 */
	int retry = 0;
	String warningmsg;

	/**
	 * Both names start out equal. prepare() may move temporaryDirectoryName into a subdirectory.
	 * removeAllFiles() compares against permanentDirectoryName so that it never deletes the
	 * permanent directory itself.
	 */
	String permanentDirectoryName = "util\\temp";
	String temporaryDirectoryName = "util\\temp";

	String log_suffix = ".log";
	String logfilename = "default.log";
	/**
	 * This is the fixed log target used when no settings file applies. It is built once, from
	 * propdir, when the object is constructed.
	 */
	File logfile = new File(propdir + File.separator + logfilename);
	LogProperty logprop;
	String[] binfiles;
	/**
	 * nowLoop is the index of the first tag to process, and nowLayer is the offset of the first
	 * layer counted from selectedLayerNumber. transferProcess() sets both to 0, and TransferThread
	 * copies in the worker's counters after a failure, so the next attempt resumes at the failing
	 * tag.
	 */
	int nowLoop = 0;
	int nowLayer = 0;
	static final boolean debug = false;
	String tagname;

	/**
	 * Connects the start button to BAction and creates the helpers and the single progress frame
	 * that every later run reuses.
	 */
	public DataIOScheduler() {
		setup();
		setupActions();
		startB.addActionListener(new BAction());
		dp = new Duplicator();
		dtbf = new dataToBinFile();
		progressbarframe = new ProgressBarFrame();
		logprop = new LogProperty();
	} //constructor

	class BAction implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object obj = evt.getSource();
			// The button's label works as its state. The startProcess text means idle, so a press
			// prepares and starts the timer. The stopProcess text means running, so a press stops
			// the timer only; a TransferThread that has already started keeps going.
			if (obj == startB && startB.getText().equals(startProcess)) {
				prepare();
			} else if (obj == startB && startB.getText().equals(stopProcess)) {
				timer.stop();
				startB.setText(startProcess);
			}
		} //actionPerformed
	} //BAction

	public void prepare() {
		if (!checkInformation())
			return;
		//設定情報保存前
		if (!scInfo.instRB.isSelected()) {
			showMessageDialog("処理開始前に設定を保存してください", "確認", JOptionPane.WARNING_MESSAGE);
			if (!showFileDialog(1))
				return;
			if (propfilename == null || propfilename.trim().equals(""))
				return;
			tempFile = new File(permanentDirectoryName);
			if (tempFile.exists()) {
				if (!tempFile.isDirectory())
					tempFile.mkdir();
			} else
				tempFile.mkdir();
			tempFile = new File(propfilename);
			String fname = tempFile.getName();
			temporaryDirectoryName = permanentDirectoryName + File.separator
				+ fname.substring(0, fname.lastIndexOf("."));
			fname = null;
			// Deletes the previous log belonging to this settings file, so that after the run the
			// log describes only this run.
			clearlog(propfilename);
		} else {
			temporaryDirectoryName = permanentDirectoryName;
			tempFile = new File(propdir);
			if (tempFile.exists()) {
				if (!tempFile.isDirectory())
					tempFile.mkdir();
			} else
				tempFile.mkdir();
		}

		startTimer();
	} //prepare

	/**
	 * The label is switched and the flags are re-armed before the first database read. If that
	 * read fails on every retry, the label is restored and no timer is created. transferDate is
	 * seeded with the database's last date, so interval mode measures elapsed data time from this
	 * point.
	 */
	public void startTimer() {
		startB.setText(stopProcess);
		isFirstTime = true;
		isProcessing = false;
		if (updateTime()) {
			transferDate = scInfo.lastDate;
			// Each tick runs on the Swing event thread and calls count().
			timer = new Timer(1000, monitorAction());
			timer.start();
		} else
			startB.setText(startProcess);
	} //startTimer

	private Action monitorAction() {
		return new AbstractAction("htchz") {
			public void actionPerformed(ActionEvent e) {
				count();
			}
		};
	} //monitorAction

	//時間を監視する
	public void count() {
		// Ticks are ignored while a transfer is in progress.
		if (isProcessing)
			return;
		scInfo.startTextField.setEditable(true);
		scInfo.endTextField.setEditable(true);
		currentG = new GregorianCalendar();
		currentDateSV = getCurrentTime();
		currentG.setTime(currentDateSV);
		scInfo.setCurrentTime(currentDateSV);
		//CSV files which consist of the newest data are processed.
		if (scInfo.instRB.isSelected() && updateTime()) {
			if (isWriteDB)
				setProperDateAtMaxLayer(); //set the newest date in center DB
			transferProcess();
			timer.stop();
			isProcessing = false;
			startB.setText(startProcess);
		}
		//CSV files which are stored from the last transfer date to the latest date are processed at a fixed interval.
		if (scInfo.constRB.isSelected() && updateTime() &&
			(int)((currentDateDB.getTime() - transferDate.getTime()) / 1000) >= scInfo.constVal) {
			scInfo.setStartDateInText(transferDate);
			scInfo.setEndDateInText(currentDateDB);

			if (isWriteDB)
				setProperDateAtMaxLayer(); //set the newest date in center DB
			scInfo.dataCountDisplay();
			if (scInfo.checkDate()) {
				transferProcess();
				isProcessing = true;
				transferDate = scInfo.lastDate;
			}
		}
		//CSV files of the previous day are processed once a day at the set time.
		if (scInfo.everydayRB.isSelected()) {
			// Daily mode matches both the hour and the minute. After the first matching tick,
			// isFirstTime blocks the remaining ticks of that minute. Once the minute has passed,
			// the else branch re-arms both flags for the next day.
			if (currentG.get(currentG.HOUR_OF_DAY) == scInfo.transferH &&
				currentG.get(currentG.MINUTE) == scInfo.transferM) {
				if (!isProcessing && isFirstTime && updateTime()) {
					setTransferDate(currentG);
					if (isWriteDB)
						setProperDateAtMaxLayer(); //set the newest date in center DB
					scInfo.dataCountDisplay();
					if (scInfo.checkDate()) {
						transferProcess();
						isFirstTime = false;
						isProcessing = true;
					} else {
						showMessageDialog("対象データが存在しません", "警告", JOptionPane.WARNING_MESSAGE);
						isFirstTime = false;
					}
				}
			} else {
				isFirstTime = true;
				isProcessing = false;
			}
		}
		//CSV files of the previous week are processed on the selected weekdays at the set time.
		if (scInfo.everyweekRB.isSelected()) {
			// weekjudge is indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7
			// (Saturday). On days that are not selected, the flags are left unchanged.
			if (scInfo.weekjudge[currentG.get(Calendar.DAY_OF_WEEK)]) {
				if (currentG.get(currentG.HOUR_OF_DAY) == scInfo.transferH &&
					currentG.get(currentG.MINUTE) == scInfo.transferM) {
					if (!isProcessing && isFirstTime && updateTime()) {
						setTransferDate(currentG);
						if (isWriteDB)
							setProperDateAtMaxLayer(); //set the newest date in center DB
						scInfo.dataCountDisplay();
						if (scInfo.checkDate()) {
							transferProcess();
							isFirstTime = false;
							isProcessing = true;
						} else {
							showMessageDialog("対象データが存在しません", "警告", JOptionPane.WARNING_MESSAGE);
							isFirstTime = false;
						}
					}
				} else {
					isFirstTime = true;
					isProcessing = false;
				}
			}
		}
		//CSV files of the previous month are processed once a month on the set day and time.
		if (scInfo.everymonthRB.isSelected()) {
			// A transferD of 32 is replaced by the current month's last day, for example 30 in
			// April. The replacement is written back into scInfo.transferD.
			if (scInfo.transferD == 32)
				scInfo.transferD = currentG.getActualMaximum(Calendar.DATE);
			if (currentG.get(Calendar.DATE) ==
				scInfo.transferD && currentG.get(currentG.HOUR_OF_DAY) == scInfo.transferH &&
				currentG.get(currentG.MINUTE) == scInfo.transferM) {
				if (!isProcessing && isFirstTime && updateTime()) {
					setTransferDate(currentG);
					if (isWriteDB)
						setProperDateAtMaxLayer(); //set the newest date in center DB
					scInfo.dataCountDisplay();
					if (scInfo.checkDate()) {
						transferProcess();
						isFirstTime = false;
						isProcessing = true;
					} else {
						showMessageDialog("対象データが存在しません", "警告", JOptionPane.WARNING_MESSAGE);
						isFirstTime = false;
					}
				}
			} else {
				isFirstTime = true;
				isProcessing = false;
			}
		}
	} //count 

	/**
	 * Calls scInfo.refresh() and copies its lastDate into currentDateDB. After an exception it
	 * sleeps 10 seconds and tries again. It gives up once retry exceeds maxRetry + 1, which means
	 * after maxRetry + 2 failures: with maxRetry 1, the third failure shows the warning, writes
	 * the log and returns false.
	 */
	public boolean updateTime() {
		boolean flag = true;
		retry = 0;
		do {
			try {
				System.out.println(getCurrentTime());
				scInfo.refresh();
				System.out.println("init date DB:\t" + scInfo.initDate);
				System.out.println("last date DB:\t" + scInfo.lastDate);
				currentDateDB = scInfo.lastDate;
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
				warningmsg = "通信エラーが発生いたしました";
				System.out.println("********** exception in updateTime **********");
				flag = false;
			}
			if (!flag) {
				retry++;
				System.out.println("%%%%%%%%%% retry:\t" + retry);
				if (retry > maxRetry + 1) {
					showMessageDialog(warningmsg, "警告", JOptionPane.WARNING_MESSAGE);
					// retry is above maxRetry + 1 at this point, so log() records NG.
					log(propfilename);
					System.out.println("%%%%%%%%%% retry:\t" + retry);
					break;
				}
				try {
					Thread.sleep(10000);
				} catch (InterruptedException ee) {
				}
			}
		} while (!flag);
		return flag;
	} //updateTime

	/**
	 * Sets the scInfo start text to 00:00:00 and the end text to 23:59:59 of the previous day,
	 * week or month, counted from cal. cal is changed in place, and the callers pass currentG, so
	 * afterwards currentG holds the shifted date.
	 */
	public void setTransferDate(GregorianCalendar cal) {
		System.out.println("today:\t" + currentDateSV);
		int sy = cal.get(Calendar.YEAR);
		int sm = cal.get(Calendar.MONTH);
		int sd = cal.get(Calendar.DATE);
		int ey = cal.get(Calendar.YEAR);
		int em = cal.get(Calendar.MONTH);
		int ed = cal.get(Calendar.DATE);
		if (scInfo.everydayRB.isSelected()) {
			// On the first day of the year, rolling DAY_OF_YEAR back would stay within the same
			// year. This branch rolls the year back instead and uses December. cal is still in
			// January at that point, so getActualMaximum gives 31, which matches December.
			if (sm == 0 && sd == 1) {
				cal.roll(Calendar.YEAR, false);
				sy = cal.get(Calendar.YEAR);
				sm = 11;
				sd = cal.getActualMaximum(Calendar.DATE);
				ey = cal.get(Calendar.YEAR);
				em = 11;
				ed = cal.getActualMaximum(Calendar.DATE);
			} else {
				// Rolling back one day changes only the day within the year. That is enough here,
				// because the first day of the year was handled above.
				cal.roll(Calendar.DAY_OF_YEAR, false);
				sm = cal.get(Calendar.MONTH);
				sd = cal.get(Calendar.DATE);
				em = cal.get(Calendar.MONTH);
				ed = cal.get(Calendar.DATE);
			}
		}
		if (scInfo.everyweekRB.isSelected()) {
			// Subtracts seven days, then steps back to that week's Monday. The range runs from
			// that Monday to the Sunday six days later; a run on any Wednesday covers the whole of
			// the previous Monday-to-Sunday week.
			Date tempdate = new Date(cal.getTime().getTime() - 7 * 24L * 60L * 60L * 1000L);
			cal.setTime(tempdate);
			System.out.println("a week before:\t" + cal.getTime());
			//move back to the Monday of that week
			switch (cal.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.SUNDAY:
					// These millisecond offsets are computed in int arithmetic. Six days is
					// 518,400,000, which fits.
					tempdate.setTime(cal.getTime().getTime() - 6 * 24 * 60 * 60 * 1000);
					break;
				case Calendar.MONDAY:
					break;
				case Calendar.TUESDAY:
					tempdate.setTime(cal.getTime().getTime() - 24 * 60 * 60 * 1000);
					break;
				case Calendar.WEDNESDAY:
					tempdate.setTime(cal.getTime().getTime() - 2 * 24 * 60 * 60 * 1000);
					break;
				case Calendar.THURSDAY:
					tempdate.setTime(cal.getTime().getTime() - 3 * 24 * 60 * 60 * 1000);
					break;
				case Calendar.FRIDAY:
					tempdate.setTime(cal.getTime().getTime() - 4 * 24 * 60 * 60 * 1000);
					break;
				case Calendar.SATURDAY:
					tempdate.setTime(cal.getTime().getTime() - 5 * 24 * 60 * 60 * 1000);
					break;
			}
			cal.setTime(tempdate);
			sy = cal.get(Calendar.YEAR);
			sm = cal.get(Calendar.MONTH);
			sd = cal.get(Calendar.DATE);
			tempdate.setTime(cal.getTime().getTime() + 6 * 24 * 60 * 60 * 1000);
			cal.setTime(tempdate);
			ey = cal.get(Calendar.YEAR);
			em = cal.get(Calendar.MONTH);
			ed = cal.get(Calendar.DATE);
		}
		if (scInfo.everymonthRB.isSelected()) {
			// Monthly mode covers the first to the last day of the previous month. In January the
			// year is rolled back and December is used, and the January maximum of 31 equals
			// December's. Otherwise rolling MONTH back keeps the year, and getActualMaximum then
			// reflects that month, so a March run ends on February's last day.
			if (sm == 0) {
				cal.roll(Calendar.YEAR, false);
				sy = cal.get(Calendar.YEAR);
				sm = 11;
				sd = cal.getActualMinimum(Calendar.DATE);
				ey = cal.get(Calendar.YEAR);
				em = 11;
				ed = cal.getActualMaximum(Calendar.DATE);
			} else {
				cal.roll(Calendar.MONTH, false);
				sm = cal.get(Calendar.MONTH);
				sd = cal.getActualMinimum(Calendar.DATE);
				em = cal.get(Calendar.MONTH);
				ed = cal.getActualMaximum(Calendar.DATE);
			}
		}
		// Months are zero-based here, as they are in Calendar.
		GregorianCalendar startCal = new GregorianCalendar(sy, sm, sd, 0, 0, 0);
		GregorianCalendar endCal = new GregorianCalendar(ey, em, ed, 23, 59, 59);
		scInfo.setStartDateInText(startCal.getTime());
		scInfo.setEndDateInText(endCal.getTime());
	} //setTransferDate

	//現在の時刻を返す
	protected synchronized Date getCurrentTime() {
		return (new Date());
	} //getCurrentTime

	/**
	 * scInfo chooses a date only while the center database's time-info file is missing. After
	 * duplicate() has created that file, this step is skipped.
	 */
	public void setProperDateAtMaxLayer() {
		timeInfoFile = new File(dbpropC.timeInfoFileName);
		if (!timeInfoFile.exists()) {
			scInfo.setProperDateAtMaxLayer();
		}
		timeInfoFile = null;
	} //setProperDateAtMaxLayer

	/**
	 * After validation it resets the resume counters and gives the shared progress frame to the
	 * helper for the chosen direction. In export mode it allocates one binfiles slot per selected
	 * channel. It then starts both threads and returns at once.
	 */
	private void transferProcess() {
		if (!scInfo.checkInformation())
			return;
		if (isWriteDB) {
			nowLoop = 0;
			nowLayer = 0;
			progressbarframe.titleLabel.setText("データベース書込み中です");
			dp.setProgressBarFrame(progressbarframe);
		} else {
			nowLoop = 0;
			progressbarframe.titleLabel.setText("データベースからデータを取得しています");
			dtbf.setProgressBarFrame(progressbarframe);
			binfiles = new String[chInfo.selectedChannelVector.size()];
		}
		mt = new MonitorThread(this);
		mt.start();
		tf = new TransferThread(this);
		tf.start();
	} //transferProcess

	/**
	 * Shows the progress frame and runs its monitor on a separate thread. A fresh instance is
	 * started for each attempt and for the CSV stage, because a Thread can be started only once.
	 */
	static class MonitorThread extends Thread {
		private final DataIOScheduler scheduler;

		public MonitorThread(DataIOScheduler scheduler) {
			this.scheduler = scheduler;
		}

		public void run() {
			scheduler.progressbarframe.setVisible(true);
			scheduler.progressbarframe.startMonitor();
		}
	} //MonitorThread

	/**
	 * Repeats duplicate() or transfer() until one returns true, or until retry passes maxRetry +
	 * 1, sleeping 10 seconds between attempts. refresh() and log() always run after the loop,
	 * whether or not the work succeeded.
	 */
	static class TransferThread extends Thread {
		private final DataIOScheduler scheduler;

		public TransferThread(DataIOScheduler scheduler) {
			this.scheduler = scheduler;
		}

		public void run() {
			boolean flag = false;
			scheduler.retry = 0;
			do {
				try {
					if (scheduler.isWriteDB) {
						flag = scheduler.duplicate();
					} else {
						flag = scheduler.transfer();
					}
				} catch (Exception e) {
					e.printStackTrace();
					scheduler.warningmsg = "予期しないエラーが発生いたしました";
					flag = false;
				}
				if (!flag) {
					scheduler.retry++;
					System.out.println("%%%%%%%%%% retry:\t" + scheduler.retry);
					System.out.println("tagname:\t" + scheduler.tagname);
					if (scheduler.isWriteDB) {
						System.out.println("dp.nowLoop:\t" + scheduler.dp.nowLoop);
						// The printed layer number is absolute and one-based.
						System.out.println("activeLayer:\t" + (scheduler.dp.nowLayer + scheduler.selectedLayerNumber + 1));
						System.out.println("dp.nowLayer:\t" + scheduler.dp.nowLayer);
						// For example, a failure at tag index 3 on layer offset 1 makes the next
						// attempt start at layer selectedLayerNumber + 1 and tag 3.
						scheduler.nowLoop = scheduler.dp.nowLoop;
						scheduler.nowLayer = scheduler.dp.nowLayer;
					} else {
						System.out.println("dtbf.nowLoop:\t" + scheduler.dtbf.nowLoop);
						scheduler.nowLoop = scheduler.dtbf.nowLoop;
					}
					scheduler.progressbarframe.stopProgress();
					if (scheduler.retry > scheduler.maxRetry + 1) {
						scheduler.showMessageDialog(scheduler.warningmsg, "警告", JOptionPane.WARNING_MESSAGE);
						System.out.println("%%%%%%%%%% retry:\t" + scheduler.retry);
						break;
					}
					try {
						Thread.sleep(10000);
					} catch (InterruptedException ee) {
					}
					scheduler.mt = null;
					scheduler.mt = new MonitorThread(scheduler);
					scheduler.mt.start();
				}
			} while (!flag);
			scheduler.refresh();
			System.out.println("this process is completed!");
			scheduler.log(scheduler.propfilename);
		}
	} //TransferThread

	/**
	 * Clearing isProcessing lets count() start work again on later ticks.
	 */
	public void refresh() {
		tf = null;
		mt = null;
		isProcessing = false;
		binfiles = null;
	} //refresh

	/**
	 * With a saved settings file, the log goes next to it with the extension replaced, so
	 * jobs\jobA.prop becomes jobs\jobA.log. In immediate mode, or when no file is given, the
	 * default log is deleted and written again.
	 */
	public void log(String propFile) {
		String filename;
		if (!scInfo.instRB.isSelected() && propFile != null) {
			tempFile = new File(propFile);
			String dirname = tempFile.getParent();
			String fname = tempFile.getName();
			filename = dirname + File.separator + fname.substring(0, fname.lastIndexOf(".")) + log_suffix;
		} else {
			filename = logfile.getAbsolutePath();
			tempFile = new File(filename);
			if (tempFile.exists())
				tempFile.delete();
		}
		logprop.propfilename = propfilename;
		logprop.isCenter = isCenter;
		logprop.isWriteDB = isWriteDB;
		logprop.isOriginalDB = isOriginalDB;
		// The database name logged is the text before the first underscore, so site_01 becomes
		// site.
		st = new StringTokenizer(dbpropC.dataBaseName, "_");
		if (st.hasMoreTokens())
			logprop.databaseName = st.nextToken();
		if (!isWriteDB) {
			tempFile = new File(outputfilename);
			logprop.outputfilename = tempFile.getAbsolutePath();
		} else
			logprop.outputfilename = null;
		logprop.retry = retry;
		logprop.maxRetry = maxRetry + 1;
		// NG corresponds exactly to the give-up condition of both retry loops. The stored retry is
		// then reduced by one: with maxRetry 1 the loop stops at retry 3, and the log shows 2 of a
		// maximum of 2.
		if (maxRetry + 1 - retry < 0) {
			logprop.retry = retry - 1;
			logprop.status = "NG";
		} else
			logprop.status = "GOOD";
		logprop.tagname = tagname;
		if (isWriteDB)
			logprop.layer = selectedLayerNumber + dp.nowLayer + 1;
		else
			logprop.layer = selectedLayerNumber + 1;
		// tagname is cleared so that a later log does not report a stale tag.
		tagname = "";
		logprop.date = getCurrentTime();
		logprop.save(filename);
	} //log

	/**
	 * Derives the log name the same way log() does, then deletes that file if it exists.
	 */
	public void clearlog(String propFile) {
		String filename;
		tempFile = new File(propFile);
		String dirname = tempFile.getParent();
		String fname = tempFile.getName();
		filename = dirname + File.separator + fname.substring(0, fname.lastIndexOf(".")) + log_suffix;
		tempFile = null;
		tempFile = new File(filename);
		if (tempFile.exists())
			tempFile.delete();
	} //clearLog

	/**
	 * Centers the window on the screen, after clamping its size to the screen size.
	 */
	public static void main(String arg[]) {
		DataIOScheduler dps = new DataIOScheduler();
		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension framesize = dps.getSize();
		if (framesize.height > screensize.height) {
			framesize.height = screensize.height;
		}
		if (framesize.width > screensize.width) {
			framesize.width = screensize.width;
		}
		dps.setLocation((screensize.width - framesize.width) / 2,
			(screensize.height - framesize.height) / 2);
		dps.setVisible(true);
	} //main

	/**
	 * Set after each tag as (i + 1) * progressmax / tagCount. For example, 3 of 8 tags gives 37.5.
	 */
	float progress = 0;
	float progressmax = 100;
	StringTokenizer st;
	String bin_suffix = ".plsbin";

	/**
	 * Writes one binary file per selected tag into the temporary directory, starting from nowLoop.
	 * On the first failure it returns null with warningmsg set, and dtbf.nowLoop is left on the
	 * failing tag. binfiles is a field, so the paths from a previous attempt stay filled in for
	 * tags that are skipped on resume.
	 */
	public String[] saveBinaryFile(dBProp dbp) {
		dtbf.setDB(dbp);
		File tempfile = new File(temporaryDirectoryName);
		if (tempfile.exists()) {
			if (!tempfile.isDirectory())
				tempfile.mkdir();
		} else
			tempfile.mkdir();
		vstr = "";
		progress = 0;
		dtbf.setChannelNumber(chInfo.selectedChannelVector.size());
		for (int i = nowLoop; i < chInfo.selectedChannelVector.size(); i++) {
			dtbf.nowLoop = i;
			// The tag is the text before the first double quote. For "TAG01","Flow", the tokens
			// are TAG01, a comma and Flow.
			st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(i), "\"");
			if (st.countTokens() > 0) {
				tagname = st.nextToken();
			} else {
				st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(i), "\",");
				tagname = st.nextToken();
			}
			vstr = tagname;
			boolean flag1;
			try {
				flag1 = dtbf.makeBinFile(tagname, scInfo.startDate, scInfo.endDate,
					selectedLayerNumber, temporaryDirectoryName + File.separator + tagname + bin_suffix);
			} catch (IOException e) {
				e.printStackTrace();
				warningmsg = "データ読込みに失敗しました " + tagname;
				return null;
			} //catch
			// The path is recorded before flag1 is checked.
			binfiles[i] = temporaryDirectoryName + File.separator + tagname + bin_suffix;
			if (!flag1) {
				warningmsg = "データ読込みに失敗しました " + tagname;
				return null;
			}
			// The path names are turned into absolute paths only after every tag has succeeded.
			progress = (i + 1) * progressmax / (chInfo.selectedChannelVector.size());
		} //for i
		File binfile = null;
		for (int i = 0; i < binfiles.length; i++) {
			binfile = new File(binfiles[i]);
			binfiles[i] = binfile.getAbsolutePath();
		}
		return binfiles;
	} //saveBinaryFile

	WriteStringToFile wstf = new WriteStringToFile();

	/**
	 * After the binary stage, it pauses one second, collects tag and channel names, and writes CSV
	 * in one of two layouts chosen by isDBBuilder. The binary files are removed on CSV success and
	 * on CSV failure. A null result from saveBinaryFile returns false with nowLoop kept, so a
	 * retry resumes.
	 */
	public boolean transfer() {
		String[] binfiles = saveBinaryFile(scInfo.dbprop);
		progressbarframe.stopProgress();
		progressbarframe.titleLabel2.setText("");
		if (binfiles != null) {
			for (int i = 0; i < binfiles.length; i++)
				System.out.println(binfiles[i]);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ie) {
			}
			String tagNames[] = new String[chInfo.selectedChannelVector.size()];
			String channelNames[] = new String[chInfo.selectedChannelVector.size()];
			for (int i = 0; i < chInfo.selectedChannelVector.size(); i++) {
				// This tokenizer splits on both quotes and commas. For "TAG01","Flow" the first
				// token is still TAG01.
				st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(i), "\",");
				tagNames[i] = st.nextToken();
				channelNames[i] = scInfo.dbprop.channelNameIs(tagNames[i]);
			} //for i
			temptocsv = new TemporaryBinToCSV(tagNames, channelNames, binfiles);
			temptocsv.keturakuString = csvpropdialog.keturakuString;
			temptocsv.setProgressBarFrame(progressbarframe);
			mt = new MonitorThread(this);
			mt.start();
			if (csvpropdialog.isDBBuilder) {
				temptocsv.setDBProp(scInfo.dbprop);
				// The output name comes from checkHeaderAndFooder(), which takes its timestamp
				// from currentG.
				if (!temptocsv.saveCSVforDBBuilder(0, checkHeaderAndFooder())) {
					warningmsg = "データの書込みに失敗しました";
					removeAllFiles(binfiles);
					return false;
				}
			} else {
				temptocsv.setDBProp(scInfo.dbprop);
				if (!temptocsv.saveCSVforOracle(0, checkHeaderAndFooder())) {
					warningmsg = "データの書込みに失敗しました";
					removeAllFiles(binfiles);
					return false;
				}
			}
			removeAllFiles(binfiles);
			return true;
		}
		return false;
	} //transfer

	/**
	 * Deletes each listed file, then the parent directory of the last one, unless that directory
	 * is the permanent one. File.delete removes only empty directories, so the directory stays if
	 * other files remain in it.
	 */
	public void removeAllFiles(String[] str) {
		File delfile = null;
		for (int i = 0; i < str.length; i++) {
			delfile = new File(str[i]);
			if (delfile.isFile())
				delfile.delete();
		}
		File dirfile = new File(delfile.getParent());
		File dirfile2 = new File(permanentDirectoryName);
		if (dirfile.exists())
			if (!dirfile.getAbsolutePath().equals(dirfile2.getAbsolutePath()))
				if (dirfile.isDirectory())
					dirfile.delete();
		delfile = null;
		dirfile = null;
	}

	public String csvHeaderName = "";
	public String csvFooderName = "";

	File outfile;
	String dir1, file1, suffix1;
	/**
	 * With both selections at index 0, the output field is returned unchanged. Otherwise index 1
	 * adds yyyyMMdd, index 2 adds yyyyMMddHHmm and index 3 adds seconds, before the base name for
	 * the header and after it for the footer. The extension is only the text between the first and
	 * second dots.
	 */
	public String checkHeaderAndFooder() {
		csvHeaderName = "";
		csvFooderName = "";
		if (
			csvpropdialog.headerComboBox.getSelectedIndex() == 0 &&
			csvpropdialog.fooderComboBox.getSelectedIndex() == 0) {
			return dbInfo.outputTextField.getText();
		}
		// Each field below is zero-padded by hand to two digits.
		String year = currentG.get(Calendar.YEAR) + "";
		String month;
		if (currentG.get(Calendar.MONTH) + 1 < 10)
			month = "0" + (currentG.get(Calendar.MONTH) + 1) + "";
		else
			month = (currentG.get(Calendar.MONTH) + 1) + "";
		String day;
		if (currentG.get(Calendar.DATE) < 10)
			day = "0" + currentG.get(Calendar.DATE) + "";
		else
			day = currentG.get(Calendar.DATE) + "";
		String hour;
		if (currentG.get(Calendar.HOUR_OF_DAY) < 10)
			hour = "0" + currentG.get(Calendar.HOUR_OF_DAY) + "";
		else
			hour = currentG.get(Calendar.HOUR_OF_DAY) + "";
		String minute;
		if (currentG.get(Calendar.MINUTE) < 10)
			minute = "0" + currentG.get(Calendar.MINUTE) + "";
		else
			minute = currentG.get(Calendar.MINUTE) + "";
		String second;
		if (currentG.get(Calendar.SECOND) < 10)
			second = "0" + currentG.get(Calendar.SECOND);
		else
			second = currentG.get(Calendar.SECOND) + "";
		if (csvpropdialog.headerComboBox.getSelectedIndex() == 0) {
			csvHeaderName = "";
		} else if (csvpropdialog.headerComboBox.getSelectedIndex() == 1) {
			csvHeaderName = year + month + day;
		} else if (csvpropdialog.headerComboBox.getSelectedIndex() == 2) {
			csvHeaderName = year + month + day + hour + minute;
		} else if (csvpropdialog.headerComboBox.getSelectedIndex() == 3) {
			csvHeaderName = year + month + day + hour + minute + second;
		}
		if (csvpropdialog.fooderComboBox.getSelectedIndex() == 0) {
			csvFooderName = "";
		} else if (csvpropdialog.fooderComboBox.getSelectedIndex() == 1) {
			csvFooderName = year + month + day;
		} else if (csvpropdialog.fooderComboBox.getSelectedIndex() == 2) {
			csvFooderName = year + month + day + hour + minute;
		} else if (csvpropdialog.fooderComboBox.getSelectedIndex() == 3) {
			csvFooderName = year + month + day + hour + minute + second;
		}
		outfile = new File(dbInfo.outputTextField.getText());
		dir1 = outfile.getParent();
		file1 = outfile.getName();
		suffix1 = "";
		StringTokenizer tokenizer = new StringTokenizer(file1, ".");
		file1 = tokenizer.nextToken();
		if (tokenizer.hasMoreTokens()) {
			suffix1 = "." + tokenizer.nextToken();
		}
		outfile = new File(dir1,
			csvHeaderName + file1 + csvFooderName + suffix1);
		return outfile.toString();
	}
	Copy cp;
	File timeInfoFile;
	Duplicator dp;
	GregorianCalendar cal;
	String commentfile = "common.csv";
	/**
	 * Creates both time-info files from the start date if they are missing. It then copies each
	 * tag for each layer from selectedLayerNumber + nowLayer to the last. nowLoop is reset after
	 * each layer, so only the resumed layer skips tags. Finally it stores the end date, copies the
	 * channel file if the center database has fewer tags, and copies the comment file.
	 */
	public boolean duplicate() {
		cp = new Copy();
		cp.forceOverwrite(true);
		timeInfoFile = new File(dbpropC.timeInfoFileName);
		if (!timeInfoFile.exists()) {
			try {
				updateTimeInfo(scInfo.startDate, timeInfoFile);
				timeInfoFile = new File(dbpropC.lastTimeInfoFileName);
				updateTimeInfo(scInfo.startDate, timeInfoFile);
			} catch (IOException ie) {
				ie.printStackTrace();
				warningmsg = "時間ファイルの作成に失敗しました";
				return false;
			}
			// Reloads the settings so that dbpropC sees the files just written.
			dbpropC.timeInfoLoader();
		}
		dp.setSiteDB(dbpropS);
		dp.setCenterDB(dbpropC);
		progress = 0;
		// The layer count runs from the selected layer to the last one. For example, 5 layers with
		// layer 2 selected gives 3.
		dp.setLayerNumber(dbpropS.dataDirectoryOfLayer.length - selectedLayerNumber);
		dp.setChannelNumber(chInfo.selectedChannelVector.size());
		for (int i = selectedLayerNumber + nowLayer; i < dbpropS.dataDirectoryOfLayer.length; i++) {
			dp.nowLayer = i - selectedLayerNumber;
			progressbarframe.titleLabel.setText("データベース書込み中です " +
				(i + 1) + " / " + dbpropS.dataDirectoryOfLayer.length + "階層");
			vstr = "";
			boolean flag1 = false;
			for (int j = nowLoop; j < chInfo.selectedChannelVector.size(); j++) {
				dp.nowLoop = j;
				st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(j), "\"");
				if (st.countTokens() > 0) {
					tagname = st.nextToken();
				} else {
					st = new StringTokenizer((String)chInfo.selectedChannelVector.elementAt(j), "\",");
					tagname = st.nextToken();
				}
				vstr = tagname;
				try {
					System.out.println("start date:\t" + dbpropC.startDateOfDataBase);
					Date startdate = scInfo.getLastDateAtEachLayer(scInfo.startDate, i);
					// The start date is never earlier than the center database's own start date.
					if (startdate.getTime() < dbpropC.startDateOfDataBase.getTime())
						startdate = dbpropC.startDateOfDataBase;
					flag1 = dp.duplicate(tagname,
						startdate,
						scInfo.getLastDateAtEachLayer(scInfo.endDate, i), i);
					startdate = null;
				} catch (IOException e) {
					e.printStackTrace();
					warningmsg = "データ書込みに失敗しました " + tagname;
					return false;
				} //catch
				if (!flag1) {
					warningmsg = "データ書込みに失敗しました " + tagname;
					return false;
				}
				progress = (j + 1) * progressmax / (chInfo.selectedChannelVector.size());
			}
			nowLoop = 0;
		}
		timeInfoFile = new File(dbpropC.lastTimeInfoFileName);
		try {
			updateTimeInfo(scInfo.endDate, timeInfoFile);
		} catch (IOException ie) {
			ie.printStackTrace();
			warningmsg = "時間ファイルの更新に失敗しました";
			return false;
		}
		if (dbpropC.tagName.length < dbpropS.tagName.length) {
			cp.copy(dbpropS.channelFileName, dbpropC.channelFileName);
		}
		cp.copy(dbpropS.eventInfoDirectoryName + File.separator + commentfile,
			dbpropC.eventInfoDirectoryName + File.separator + commentfile);
		return true;
	} //duplicate

	/**
	 * Writes eight little-endian four-byte ints, 32 bytes in all: year, one-based month, day,
	 * hour, minute, second, the first layer's sampling time, then 20000. The stream is closed even
	 * if a write fails.
	 */
	public void updateTimeInfo(Date d, File f) throws IOException {
		FileOutputStream fostr = new FileOutputStream(f);
		try {
			cal = new GregorianCalendar();
			cal.setTime(d);
			fostr.write(writeInt(cal.get(Calendar.YEAR)));
			fostr.write(writeInt(cal.get(Calendar.MONTH) + 1));
			fostr.write(writeInt(cal.get(Calendar.DATE)));
			fostr.write(writeInt(cal.get(Calendar.HOUR_OF_DAY)));
			fostr.write(writeInt(cal.get(Calendar.MINUTE)));
			fostr.write(writeInt(cal.get(Calendar.SECOND)));
			fostr.write(writeInt(dbpropC.samplingTimeOfLayer[0]));
			fostr.write(writeInt(20000));
		} finally {
			fostr.close();
		}
	}

	//little-endian 4 byte representation
	public byte[] writeInt(int v) {
		// For example, 258 (0x00000102) becomes the bytes 02 01 00 00.
		byte buffer[] = new byte[4];
		buffer[3] = (byte)(0xff & v >> 24);
		buffer[2] = (byte)(0xff & v >> 16);
		buffer[1] = (byte)(0xff & v >> 8);
		buffer[0] = (byte)(0xff & v);
		return buffer;
	}

} //class
