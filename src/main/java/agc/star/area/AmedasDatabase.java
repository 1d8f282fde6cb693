/*
 * Reads monthly AMEDAS figures from a multi-block integer database and turns each station into a
 * table of 13 rows by 13 columns. The constructor opens the database and loads idlist, where
 * position j names the record stored in database row j. getTransMonthlyAmedasData resolves a
 * station code to one row per prefix in code and reads the twelve monthly integers from columns 1
 * to 12. It passes them to setTransMonthlyAmedasData, which scales some rows and appends a summary
 * built by the sum, average, max or min helpers. Those helpers treat values at or below -8000 as
 * no data, and -9999 fills rows that have no record.
 */
package agc.star.area;

import agc.app.database.DefaultDatabase;
import agc.app.util.SysResource;
import agc.datatype.rdb.MultiBlockIntegerDB;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class AmedasDatabase extends DefaultDatabase {
	/**
	 * Id prefixes joined with a station code; position i here is also row i of the result, and
	 * setTransMonthlyAmedasData chooses scaling and the summary rule by that same position, so
	 * reordering changes both.
	 */
	String[] code = {"500", "600", "700", "1000", "1200", "2500", "3500", "5301", "5401", "5311", "5411", "6201", "6211"};
	MultiBlockIntegerDB dbfile;
	/**
	 * Record ids in database row order, read by readIDList; a match at position j means database
	 * row j.
	 */
	int[] idlist;

	public AmedasDatabase(String id_path_file, String idlist_file)
			throws IOException {
		dbfile = new MultiBlockIntegerDB(id_path_file);
		setAccessor(dbfile.getAccessor());
		// idlist is filled only here, so every index lookup depends on the constructor finishing.
		readIDList(idlist_file);
	}

	// For each code prefix, finds the row of (prefix + code_id) in idlist, or -1 if absent
	public int[] getAmedasIndexList(String code_id) {
		int[] code_index = new int[code.length];
		for (int i = 0; i < code_index.length; i++){
            // Prefix text and code are joined and parsed, e.g. prefix "500" with code "123" gives
            // 500123; a code that is not digits, or a joined number beyond the int range, makes
            // parseInt throw NumberFormatException.
            int id = Integer.parseInt(new StringBuffer(String.valueOf(code[i])).append(code_id).toString());
            code_index[i] = -1;
            // Linear scan: the first matching position wins if an id appears twice, and -1 stays
            // when nothing matches.
            for (int j = 0; j < idlist.length; j++)
                if (idlist[j] == id){
                    code_index[i] = j;
                    break;
                }
        }

        return code_index;
	}

	public float getAverageValue(float valueArray[]) {
		float averageValue = 0;
		float floatSum = getSumValue(valueArray);
		// When every entry is no data, getSumValue returns the first element, and that marker at
		// or below -8000 sends this method to return it unchanged.
		if (floatSum > -8000) {
			// Divides by the full array length, no-data entries included, and rounds to a whole
			// number, e.g. a sum of 1234 over 12 months gives 102.83 and then 103.
			averageValue = Math.round(getSumValue(valueArray) / valueArray.length);
		} else {
			averageValue = valueArray[0];
		}
		return averageValue;
	}

	public String getCodeID(int row) {
		return getStringAt(row, 0);
	}

	public float getMaxValue(float valueArray[]) {
		// Starts from -9999 and skips no-data entries; if every entry is no data, the first
		// entry's marker is returned instead.
		float maxValue = -9999;
		int checkNoData = 0;
		for (int j = 0; j < valueArray.length; j++) {
			if (valueArray[j] > -8000) {
				maxValue = Math.max(maxValue, valueArray[j]);
			} else {
				checkNoData++;
			}
		}
		// With an empty array both counts are zero, so this branch reads valueArray[0] and throws
		// ArrayIndexOutOfBoundsException; getMinValue and getSumValue behave the same way.
		if (checkNoData == valueArray.length) {
			maxValue = valueArray[0];
		}
		return maxValue;
	}

	public float getMinValue(float valueArray[]) {
		float minValue = 9999;
		int checkNoData = 0;
		for (int j = 0; j < valueArray.length; j++) {
			if (valueArray[j] > -8000) {
				minValue = Math.min(minValue, valueArray[j]);
			} else {
				checkNoData++;
			}
		}
		if (checkNoData == valueArray.length) {
			minValue = valueArray[0];
		}
		return minValue;
	}

	public String getStringAt(int row, int column) {
		return getValueAt(row, column).toString();
	}

	public float getSumValue(float valueArray[]) {
		float sumValue = 0;
		int checkNoData = 0;
		// Adds only entries above -8000, e.g. {10, -9999, 20} sums to 30; an all-no-data array
		// returns its first element so the marker reaches callers.
		for (int j = 0; j < valueArray.length; j++) {
			if (valueArray[j] > -8000) {
				sumValue += valueArray[j];
			} else {
				checkNoData++;
			}
		}
		if (checkNoData == valueArray.length) {
			sumValue = valueArray[0];
		}
		return sumValue;
	}

	public float[][] getTransMonthlyAmedasData(String idstr){
		return getTransMonthlyAmedasData(getAmedasIndexList(idstr));
	}

	public float[][] getTransMonthlyAmedasData(int index[]) {
		// One buffer is reused for every row; this works because setTransMonthlyAmedasData copies
		// the values into a new array before the next row overwrites it.
		float[] valueArray = new float[12];
		float[][] transAmedasArray = new float[index.length][];
		for (int i = 0; i < index.length; i++) {
			if (index[i] != -1) {
				for (int j = 0; j < valueArray.length; j++) {
					// Database columns 1 to 12 hold the twelve months; column 0 is what getCodeID
					// reads.
					valueArray[j] = getIntAt(index[i], j + 1);
				}
				transAmedasArray[i] = setTransMonthlyAmedasData(i, valueArray);
			}else{
				// A row with no record still gets 13 cells, all -9999, so callers can index
				// columns 0 to 12 of every row.
				transAmedasArray[i] = new float[13];
				for (int j = 0; j < 13; j++){
				    transAmedasArray[i][j] = -9999F;
                }
			}
		}

		return transAmedasArray;
	}

	void readIDList(String filename)
			throws IOException {
		// The file holds a big-endian int count followed by that many ints, the format
		// DataInputStream reads.
		DataInputStream in = new DataInputStream(new BufferedInputStream(SysResource.get(filename)));
		int n = in.readInt();
		idlist = new int[n];
		for (int i = 0; i < idlist.length; i++)
			idlist[i] = in.readInt();

		in.close();
	}

	protected float[] setTransMonthlyAmedasData(int i, float[] values) {
		// Output holds the twelve monthly values plus one summary cell at index 12; positions 0 to
		// 6 go through toValidValue, 7 to 12 are copied raw, and a position above 12 leaves the
		// array at zero.
		float[] transAmedas = new float[values.length + 1];
		for (int j = 0; j < values.length + 1; j++) {
			if (j < values.length) {
				if (i == 0) {//Temp
					transAmedas[j] = toValidValue(values[j]);
				}
				if (i == 1) {//Max Temp
					transAmedas[j] = toValidValue(values[j]);
				}
				if (i == 2) {//Min Temp
					transAmedas[j] = toValidValue(values[j]);
				}
				if (i == 3) {
					transAmedas[j] = toValidValue(values[j]);
				}
				if (i == 4) {
					transAmedas[j] = toValidValue(values[j]);
				}
				if (i == 5) {//Wind Speed(m/s)
					transAmedas[j] = toValidValue(values[j]);
				}
				if (i == 6) {
					transAmedas[j] = toValidValue(values[j]);
				}
				if (i == 7) {
					transAmedas[j] = values[j];
				}
				if (i == 8) {
					transAmedas[j] = values[j];
				}
				if (i == 9) {
					transAmedas[j] = values[j];
				}
				if (i == 10) {
					transAmedas[j] = values[j];
				}
				if (i == 11) {
					transAmedas[j] = values[j];
				}
				if (i == 12) {
					transAmedas[j] = values[j];
				}
			} else {

				// Summaries are computed from raw values and scaled afterwards: positions 0 and 5
				// average, 1 maximum, 2 minimum, 3, 4 and 6 sum, 7 to 10 sum unscaled, 11 and 12
				// maximum unscaled; e.g. a raw average of 152.6 rounds to 153 and becomes 15.3.
				if (i == 0) {
					transAmedas[j] = toValidValue(getAverageValue(values));
				}
				if (i == 1) {
					transAmedas[j] = toValidValue(getMaxValue(values));
				}
				if (i == 2) {
					transAmedas[j] = toValidValue(getMinValue(values));
				}
				if (i == 3) {
					transAmedas[j] = toValidValue(getSumValue(values));
				}
				if (i == 4) {
					transAmedas[j] = toValidValue(getSumValue(values));
				}
				if (i == 5) {
					transAmedas[j] = toValidValue(getAverageValue(values));
				}
				if (i == 6) {
					transAmedas[j] = toValidValue(getSumValue(values));
				}
				if (i == 7) {
					transAmedas[j] = getSumValue(values);
				}
				if (i == 8) {
					transAmedas[j] = getSumValue(values);
				}
				if (i == 9) {
					transAmedas[j] = getSumValue(values);
				}
				if (i == 10) {
					transAmedas[j] = getSumValue(values);
				}
				if (i == 11) {
					transAmedas[j] = getMaxValue(values);
				}
				if (i == 12) {
					transAmedas[j] = getMaxValue(values);
				}
			}
		}
		return transAmedas;
	}

	public float toValidValue(float f) {
		// Values strictly between -10000 and -9998, such as the -9999 no-data marker, pass through
		// unchanged; everything else is divided by ten, e.g. 153 becomes 15.3.
		if(f < -9998 && f > -10000) return f;
		return f / 10;
	}
}
