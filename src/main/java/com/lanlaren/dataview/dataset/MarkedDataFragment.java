/*
 * A DataFragment tagged with a float mark, which getURLRepresentation appends as a mark parameter.
 * MARK_COMPARATOR orders marked fragments by descending mark and places them before any other
 * object.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.dataview.AlphaRange;

import java.util.Comparator;

public class MarkedDataFragment extends DataFragment {
	public static final Comparator MARK_COMPARATOR = new Comparator () {
		public int compare(Object value1, Object value2) {
			if (value1 instanceof MarkedDataFragment) {
				if (value2 instanceof MarkedDataFragment) {
					float m1, m2;
					m1 = ((MarkedDataFragment)value1).getMark();
					m2 = ((MarkedDataFragment)value2).getMark();
					// The difference is scaled to thousandths for the int result: marks 1.0 and
					// 1.5 give round(0.5*1000) = 500, which puts the larger mark first. If that
					// rounds to 0, millionths are tried instead.
					m2 -= m1;
					if (m2 == 0) return 0;
					int incr = Math.round(m2*1000);
					if (incr != 0) return incr;
					return Math.round(m2*1000*1000);
				}
				return -1;
			}
			// Two objects that are not marked fragments compare as equal.
			if (value2 instanceof MarkedDataFragment) return 1;
			return 0;
		}
	};
	float mark;
	
	public MarkedDataFragment(TrendData table, AlphaRange range, float mark) {
		super(table, range);
		this.mark = mark;
	}
	public MarkedDataFragment(DataFragment frag, float mark) {
		super(frag);
		this.mark = mark;
	}
	public float getMark() {
		return mark;
	}
	public URLRepresentation getURLRepresentation() {
		URLRepresentation ro = super.getURLRepresentation();
		return new URLRepresentation(ro, "&mark=" + mark);
	}
}
