/*
 * Links tag statistics to formula references. Each reference registers its file-name part as a
 * tag, and setTags adds one TagItem per tag, with all outputs off, to the given Tags. update
 * copies each tag's average, minimum and maximum into referanceTable under the bare name and under
 * the .ave, .min and .max suffixes. All setReferance calls must come before setTags for their tags
 * to be read.
 */
package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;
import branodex.formula.ReferanceResouce;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

	public class TagResouce extends ReferanceResouce {
		
		private StaticMethod SM;
		
		// タグテーブル
		private Tags referTags;

		// 抽出対象タグテーブル（Hashtable）
		private Hashtable tagTable = new Hashtable();
		
		// タグの参照指定
		public void setReferance(String r) {
			String tag = SM.extractFileNameOnly(r);
			// The Hashtable key collapses repeated references to one tag.
			tagTable.put(tag, tag);
			super.setReferance(r);
		}
		
		// 値の設定
		public void setValue(String expression, float value) {
			// Only expressions already registered are stored, so suffixes that no formula refers
			// to are skipped.
			if (referanceTable.containsKey(expression)) {
				referanceTable.put(expression, new Float(value));
			}
		}

		// タグリスト
		public void setTags(Tags t) {
			referTags = t;
			
			// タグリストを抽出対象タグテーブルの情報で作成。
			Enumeration e = tagTable.keys();
			while(e.hasMoreElements()) {
				String tag = (String)e.nextElement();
				referTags.addTag(new TagItem(tag,0,false,false,false));
			}
		}
		
		public void update() {
			Iterator it = referTags.iterator();
			while(it.hasNext()) {
				TagItem ti = (TagItem)it.next();
				float ave = ti.getAverage();
				float min = ti.getMin();
				float max = ti.getMax();
				setValue(ti.getName(),                     ave);
				setValue(ti.getName() + ".ave", ave);
				setValue(ti.getName() + ".min", min);
				setValue(ti.getName() + ".max", max);
			}
		}
	}
