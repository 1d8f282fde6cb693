/*
 * Runs a batch over a grid of time points, whose rows are days and whose columns are the time
 * steps within a day, and turns the results into a power summary table. For each point, execute
 * sets curTime and fires a time event so that listeners can recompute, then reads appMain's
 * current result back as a matrix. It then writes a key row, four per-time sections, a per-day
 * energy section and a per-month section with totals into one table, and shows that table in a
 * viewer. Set the name, layer names, time matrix and sunvalue before calling execute.
 */
package agc.pvs.main;

import agc.datatype.text.YUTableFile;
import agc.datatype.text.YUTableViewer;

import com.lanlaren.pub.appl.Task;
import com.lanlaren.pub.appl.TaskLauncher;
import com.lanlaren.pub.controlpanel.TimeControler;
import com.lanlaren.pub.controlpanel.event.ControlPanelEventMulticaster;
import com.lanlaren.pub.controlpanel.event.TimeEvent;
import com.lanlaren.pub.controlpanel.event.TimeListener;
import com.lanlaren.pub.enterprize.RelationalDatabase;

import std.basic.DateTimeData;
import std.basic.Str;

/**
	Time batch calculator to calculate all power generation data one given time interval.
	This is used to output the summary sheet of the PVsim data.
*/

public class TimeBatchTask implements Task, TimeControler
{
	/**
	 * Days in each month of a non-leap year, indexed by month minus one and used to scale a
	 * sampled day up to a month.
	 */
	static final int[]	totalDays = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	AppMain			appMain;
	long[][]		timeMatrix;
	String			baseName;
	String[]		layerNames;
	RelationalDatabase sunvalue;
	TaskLauncher taskLauncher;

	/**
	 * Last time fired by fireTimeEvent and returned by getTime.
	 */
	long			curTime;
	/**
	 * Chain of listeners built by ControlPanelEventMulticaster; stays null until a listener is
	 * added.
	 */
	TimeListener	timeListener;

	public TimeBatchTask(AppMain appMain)
	{
		this.appMain = appMain;
	}

	public void setName(String name) 
	{ 
		this.baseName = name; 
	}

	public void setLayerNames(String[] n) 
	{ 
		this.layerNames = n; 
	}

	public void setTimeMatrix(long[][] t)
	{ 
		this.timeMatrix = t; 
	}

	public void setSunvalue(RelationalDatabase n) 
	{
		sunvalue = n; 
	}

	public void setTaskLauncher(TaskLauncher tl) 
	{ 
		this.taskLauncher = tl; 
	}

	public String getName() 
	{ 
		return baseName; 
	}

	public long getTime() 
	{ 
		return curTime; 
	}

	public void setTime(long ltime) 
	{
		this.curTime = ltime;
	}


	public void execute(TaskLauncher tl) throws InterruptedException
	{
		// Without layers there are no value columns, so nothing is computed and no viewer is
		// shown.
		if (layerNames == null || layerNames.length == 0)
		{
			return;
		}

		// Length of one time step in hours, used to turn power into energy. It comes from the
		// first two columns of the first row, so the code assumes every row uses the same spacing:
		// 10:00 and 10:30 give 0.5, and a single column keeps the default of 1.
		float hourTime = 1F;
		if (timeMatrix.length > 0 && timeMatrix[0].length > 1)
		{
			hourTime = 
			    (new DateTimeData(timeMatrix[0][1])).getFloatHour() -
			    (new DateTimeData(timeMatrix[0][0])).getFloatHour();
		}

		YUTableFile tableFile = new YUTableFile();
		String[] titles = new String[] { baseName };
		// The first column holds the row label and each later column holds one layer, so column j
		// reads layer j-1 from the result matrix.
		String[] header = Str.concatArray("Date/Time", layerNames);

		// Setting key
		tableFile.addRow(new String[] { "$KEYS" });
		{
			// The key row lists "All Year", then each row's date, then the times of the first row;
			// timeMatrix must have at least one row here.
			java.util.Vector vc = new java.util.Vector();
			vc.addElement("All Year");
			for (int i = 0; i < timeMatrix.length; i++)
			{
				vc.addElement((new DateTimeData(timeMatrix[i][0])).toDateString());
			}
			for (int i = 0; i < timeMatrix[0].length; i++)
			{
				vc.addElement((new DateTimeData(timeMatrix[0][i])).toTimeString());
			}
			String[] skey = new String[vc.size()];
			vc.copyInto(skey);
			tableFile.addRow(skey);
		}

		// getting calculated data
		java.util.Vector vdata = new java.util.Vector();
		java.util.Vector vtime = new java.util.Vector();
		int count = 0;
		boolean validData = false;
		for (int gt = 0; gt < timeMatrix.length; gt++)
		{
			for (int ht = 0; ht < timeMatrix[gt].length; ht++)
			{
				count ++;
				// Progress in percent. For example, row 1 and step 2 of 4 in a 12-row matrix give
				// 100*(1+2/4)/12 = 12.5.
				tl.update(100f*(gt + (float)ht/timeMatrix[gt].length)/timeMatrix.length);

				// Listeners react to this event by recomputing, so the result read on the next
				// line belongs to this time point.
				fireTimeEvent(timeMatrix[gt][ht]);
				// A null result skips the point, and the point is then missing from every per-time
				// section.
				double[][] dat1 = TimeBatchTask.toDoubleMatrix(appMain.getResultData());
				if (dat1 != null)
				{
					vdata.addElement(dat1);
					vtime.addElement(new DateTimeData(timeMatrix[gt][ht]));
					validData = true;
				}
			}
		}
		// If no point gave a result, the method returns without showing a table.
		if (!validData) { return; }

		// calc effectiveness
		{
			// Each section reads one row of the result matrix: 0 effectiveness, 1 solar direct, 2
			// power per m2 and 3 power.
			int ei = 0;
			tableFile.addRow(new String[] { "@EFFECTIVENESS" });

			tableFile.addRow(titles);
			tableFile.addRow(header);
			{
				// Unit row, placed under the header of each section.
				String[] records = new String[header.length];
				records[0] = "MM/DD.HH:MM";
				for (int j = 1; j < header.length; j++)
				{
					records[j] = "%";
				}
				tableFile.addRow(records);
			}
			for (int i = 0; i < vdata.size(); i++)
			{
				String[] records = new String[header.length];
				records[0] = ((DateTimeData)vtime.elementAt(i)).toString();

				double[][] mat = (double[][])vdata.elementAt(i);
				for (int j = 1; j < header.length; j++)
				{
					records[j] = Str.toFixedString3(mat[ei][j-1], 1);
				}
				tableFile.addRow(records);
			}
		}

		// calc solar
		{
			int si = 1;
			tableFile.addRow(new String[] { "@SOLAR DIRECT" });

			tableFile.addRow(titles);
			tableFile.addRow(header);
			{
				String[] records = new String[header.length];
				records[0] = "MM/DD.HH:MM";
				for (int j = 1; j < header.length; j++)
				{
					records[j] = "kW/m2";
				}
				tableFile.addRow(records);
			}
			for (int i = 0; i < vdata.size(); i++)
			{
				String[] records = new String[header.length];
				records[0] = ((DateTimeData)vtime.elementAt(i)).toString();

				double[][] mat = (double[][])vdata.elementAt(i);
				for (int j = 1; j < header.length; j++)
				{
					records[j] = Str.toFixedString3(mat[si][j-1], 1);
				}
				tableFile.addRow(records);
			}
		}

		// calc electric
		{
			int si = 2;
			tableFile.addRow(new String[] { "@ELECTRIC POWER/m2" });

			tableFile.addRow(titles);
			tableFile.addRow(header);
			{
				String[] records = new String[header.length];
				records[0] = "MM/DD.HH:MM";
				for (int j = 1; j < header.length; j++)
				{
					records[j] = "kW/m2";
				}
				tableFile.addRow(records);
			}
			for (int i = 0; i < vdata.size(); i++)
			{
				String[] records = new String[header.length];
				records[0] = ((DateTimeData)vtime.elementAt(i)).toString();

				double[][] mat = (double[][])vdata.elementAt(i);
				for (int j = 1; j < header.length; j++)
				{
					records[j] = Str.toFixedString3(mat[si][j-1], 1);
				}
				tableFile.addRow(records);
			}
		}

		{
			int si = 3;
			tableFile.addRow(new String[] { "@ELECTRIC POWER" });

			tableFile.addRow(titles);
			tableFile.addRow(header);
			{
				String[] records = new String[header.length];
				records[0] = "MM/DD.HH:MM";
				for (int j = 1; j < header.length; j++)
				{
					records[j] = "kW";
				}
				tableFile.addRow(records);
			}
			for (int i = 0; i < vdata.size(); i++)
			{
				String[] records = new String[header.length];
				records[0] = ((DateTimeData)vtime.elementAt(i)).toString();

				double[][] mat = (double[][])vdata.elementAt(i);
				for (int j = 1; j < header.length; j++)
				{
					records[j] = Str.toFixedString3(mat[si][j-1], 1);
				}
				tableFile.addRow(records);
			}
		}

		// calc daily value
		{
			// Daily energy uses the power row (3). Each time step adds power times hourTime, so 2
			// kW over a 0.5 h step adds 1 kWh.
			int si = 3;
			tableFile.addRow(new String[] { "@DAYLY POWER" });

			tableFile.addRow(titles);
			tableFile.addRow(header);
			{
				String[] records = new String[header.length];
				records[0] = "MM/DD";
				for (int j = 1; j < header.length; j++)
				{
					records[j] = "kWh";
				}
				tableFile.addRow(records);
			}

			int dc = 0;
			for (int i = 0; i < timeMatrix.length; i++)
			{
				double[] daylyValue = new double[header.length];
				for (int j = 0; j < timeMatrix[i].length; j++)
				{
					// dc moves through vdata in the same row and column order in which the data
					// was collected.
					double[][] mat = (double[][])vdata.elementAt(dc++);
					for (int k = 1; k < header.length; k++)
					{
						daylyValue[k] += mat[si][k-1] * hourTime;
					}
				}

				String[] records = new String[header.length];
				records[0] = (new DateTimeData(timeMatrix[i][0])).toDateString();
				for (int k = 1; k < header.length; k++)
				{
					records[k] = Str.toFixedString3(daylyValue[k], 1);
				}
				tableFile.addRow(records);
			}
		}

		// calc yearly value
		{
			// The first row of sunvalue holds one factor per month, indexed by month minus one.
			float[] sv = (float[])sunvalue.getRow(0);
			int si = 3;
			tableFile.addRow(new String[] { "@YEARLY POWER" });

			tableFile.addRow(titles);
			tableFile.addRow(header);
			{
				String[] records = new String[header.length];
				records[0] = "MONTH";
				for (int j = 1; j < header.length; j++)
				{
					records[j] = "kWh";
				}
				tableFile.addRow(records);
			}

			double[] yearValue = new double[header.length];
			int dc = 0;
			for (int i = 0; i < timeMatrix.length; i++)
			{
				double[] monthValue = new double[header.length];
				for (int j = 0; j < timeMatrix[i].length; j++)
				{
					double[][] mat = (double[][])vdata.elementAt(dc++);
					for (int k = 1; k < header.length; k++)
					{
						monthValue[k] += mat[si][k-1] * hourTime;
					}
				}
				DateTimeData dt = new DateTimeData(timeMatrix[i][0]);
				for (int j = 1; j < header.length; j++)
				{
					// Scales the sampled day to a month: its energy is multiplied by that month's
					// factor and its number of days, for example 28 for February.
					monthValue[j] *= sv[dt.month-1] * totalDays[dt.month-1];
				}

				String[] records = new String[header.length];
				records[0] = dt.toMonthString();
				for (int j = 1; j < header.length; j++)
				{
					records[j] = Str.toFixedString3(monthValue[j], 1);
				}
				tableFile.addRow(records);

				// Each month's values are added per layer into yearValue for the Total row.
				for (int j = 1; j < header.length; j++)
				{
					yearValue[j] += monthValue[j];
				}
			}
			{
				String[] records = new String[header.length];
				records[0] = "Total";
				double allTotal = 0;
				for (int j = 1; j < header.length; j++)
				{
					records[j] = Str.toFixedString3(yearValue[j], 1);
					allTotal += yearValue[j];
				}
				tableFile.addRow(records);

				// This row reuses the Total array. Every layer column except the last is set to
				// "-", and the last column holds the sum over all layers; with a single layer the
				// loop does nothing and that column equals the layer total.
				records[0] = "All Total";
				for (int j = 1; j < header.length - 1; j++)
				{
					records[j] = "-";
				}
				records[header.length-1] = Str.toFixedString3(allTotal, 1);
				tableFile.addRow(records);
			}
		}

		YUTableViewer v = new YUTableViewer(tableFile, null);
		// Marks the table as modified before it is shown.
		v.getModelManager().setModified(true);
		v.setVisible(true);
	}

	public void finalizeTask()
	{
	}

	/**
	 * Copies a result into a matrix indexed by column and then by row, so mat[q][k] is column q at
	 * row k. Returns null for null input, which execute treats as "no data for this point".
	 */
	static double[][] toDoubleMatrix(RelationalDatabase rd)
	{
		if (rd == null) { return null; }

		double[][] v = new double[rd.getColumnCount()][rd.getRowCount()];
		for (int i = 0; i < v.length; i++)
		{
			for (int j = 0; j < v[i].length; j++)
			{
				v[i][j] = rd.getDoubleAt(j, i);
			}
		}
		return v;
	}

	//
	// Regarding event management
	//
	public void addTimeListener(TimeListener l) 
	{
		timeListener = ControlPanelEventMulticaster.add(timeListener, l);
	} 

	public void removeTimeListener(TimeListener l) 
	{
		timeListener = ControlPanelEventMulticaster.remove(timeListener, l);
	} 

	/**
	 * Passes the event to every registered listener; does nothing when none is registered.
	 */
	public void processEvent(TimeEvent ve)
	{
		if (timeListener != null)
		{
			timeListener.timeUpdated(ve);
		}
	}

	public void fireTimeEvent(long time)
	{
		this.curTime = time;
		processEvent(new TimeEvent(this, 0, "TIME-UPDATED", time));
	}
}
