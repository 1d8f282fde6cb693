package agc.app.tools;

import com.lanlaren.pub.enterprize.FieldMapper;

import java.util.Vector;

import std.basic.IntVector;
import std.basic.Msg;

/**
 * 項目マッピングの共通機能。ベースまたは補助クラスとして使用可能。
 * 
 */
public class BaseFieldMapper implements FieldMapper {

	/**
	 * Index is the destination field and value is the source field. Unset slots hold -1, which
	 * toOriginalField passes on as "no source".
	 */
	IntVector mapList = new IntVector(50, -1);
	Vector title = new Vector();	// TODO: dao.Fieldを用いる
	int maxField=-1;
	// TODO: 同じ隠しクラスを使っているFieldMapperは同じフィールド数（同じタイトル）にしたい

	/**
	 * Adds links specified by param. Each non-empty name in dst is looked up
	 * in src and linked to its index; names not found in src are reported.
	 */
	protected void addLinks(String[] src, String[] dst){
		for(int i=0;i<dst.length;i++){
			String targetName = dst[i];
			// Empty destination names are placeholders, and their slots stay unmapped.
			if( targetName.length() > 0){
				int j = getIndexOf(targetName, src);
				if( j == -1 )
					Msg.warnln("  Column "+dst[i]+" not found in source!");
				else
					addLink(j,i);
			}
		}
	}
	
	/**
	 * @return index of name in list. -1 if not found.
	 */
	protected int getIndexOf(String name, String[] list){
		if( name.length() < 1 ) return -1;
		for(int j=0; j< list.length; j++ ){
			if( list[j].equals(name))
				return j;
		}
		return -1;
	}
	
	/**
	 * Adds a link. 
	 * @param src Source index (>=0). Specifiing index in original table.
	 * @param dst Destination index(>=0). Specifiing index in destination table.
	 */
	protected void addLink(int src, int dst){
		if( src < 0 ) throw new IllegalArgumentException("src=0 !");
		if( dst < 0 ) throw new IllegalArgumentException("dst=0 !");
		// Capacity is grown before setting, so a dst beyond the current size can be stored.
		mapList.ensureCapasity(dst);
		mapList.setElementAt(src, dst);
		// maxField is the highest destination index linked so far, or -1 while there is no link.
		if( dst > maxField )
			maxField = dst;
	}
	
	/** 
	 * Gets Max field No.
	 */
	public int getMaxField(){
		return maxField;
	}

	public void setTitleAt(String a, int index){
		title.ensureCapacity(index+1);
		title.setElementAt(a, index);
	}
	
	public String getTitleAt(int index){
		if( index  >= title.size() ) return null;
		return (String) title.elementAt(index);
	}

	public int toOriginalField(int newIndex){
		int nMap = mapList.size();
		// Indexes outside the map also report -1.
		if( newIndex >= 0 && newIndex < nMap ){
			return mapList.elementAt(newIndex);
		}
		return -1;
	}
}
