/*
 * Holds the tag list that decides which data files PleasureDB.build creates for each layer. Items
 * are kept in the inherited item list, while list holds their names so addItem can skip
 * duplicates. That duplicate check is case-sensitive, but getTag and existTag compare names
 * without regard to case. The set methods return Vectors that share the same item objects instead
 * of copying them.
 */
package branodex.pleasure.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class TagMinMax extends DBParameter {

    /**
     * Names of the items added through addItem, in the same order; used only for the exact-match
     * duplicate check.
     */
    ArrayList list = new ArrayList();

    public TagMinMax() {
    }

    public TagMinMax(TagMinMax max) {
        super(max);
    }

    public String getHeaderString() {

        // The tag count followed by a comma, for example "12,".
        return new StringBuffer()
                .append(new Integer(item.size()).toString())
                .append(",").toString();
    }

    public int getItemCount() {
        return item.size();
    }

    /**
     * 参照タイプで追加する．
     */
    public void addItem(TagMinMaxItem item) {
        // Null is ignored. If a name is already present, judged case-sensitively, the first item
        // stays and the new one is dropped.
        if (item == null) {
            return;
        }

        //同じタグ名のものがあれば追加しないようにする．
        boolean contain = false;

        if (list.contains(item.getTagName())) {
            contain = true;
        }
        if (contain == false) {
            this.item.add(item);
            list.add(item.getTagName());
        }
    }

    /**
     * Adds each item of max through the single-item addItem, so names already here are skipped.
     */
    public void addItem(TagMinMax max) {
        Iterator it;
        for (it = max.item.iterator(); it.hasNext(); ) {
            addItem((TagMinMaxItem) it.next());
        }
    }

    /**
     * Each element must be a TagMinMaxItem, or the cast throws ClassCastException.
     */
    public void addItem(Vector vector) {
        Iterator it;
        for (it = vector.iterator(); it.hasNext(); ) {
            addItem((TagMinMaxItem) it.next());
        }
    }

    /**
     * max にも存在するタグの項目を取得する．
     * 参照渡しであるので，データは実体を持たない．
     */
    public Vector hasTagItem(TagMinMax max) {
        // A null max gives null, not an empty Vector.
        if (max == null) {
            return null;
        }

        Vector vector = new Vector();

        TagMinMaxItem tmmi;
        // Keeps this list's order. Example: tags A, B and C here and "b" in max give [B], since
        // existTag ignores case.
        for (Iterator i = item.iterator(); i.hasNext();) {
            tmmi = (TagMinMaxItem)i.next();
            if (max.existTag(tmmi.getTagName())) {
                vector.add(tmmi);
            }
        }
        return vector;
    }

    /**
     * MinMax が存在するかどうかに関わらずに，
     * すべての項目にフラグを設定する．
     */
    public void setCreateFlag(boolean flag){
        // Applies the flag to every item, whether or not min and max data exist for it.
        for(Iterator i = item.iterator();i.hasNext();){
            ((TagMinMaxItem)i.next()).setCreateFlag(flag);
        }
    }

    /**
     * max に存在しないタグの項目を取得する．
     * 参照渡しであるので，データは実体を持たない．
     */
    public Vector onlyHasTagItem(TagMinMax max) {
        if (max == null) {
            return null;
        }
        // Starts from a copy of the item list and removes matches, so the item list itself is
        // untouched. Example: A, B and C checked against "b" give [A, C].
        Vector vector = new Vector(item);
        Iterator iterator = vector.iterator();
        while(iterator.hasNext()){
            if(max.existTag(((TagMinMaxItem)iterator.next()).getTagName())){
                iterator.remove();
            }
        }

        return vector;
    }

    public Vector getAllTagMinMaxItem() {
        // A new Vector holding the same item objects, in order.
        Vector vector = new Vector();

        for (int i = 0; i < item.size(); i++) {
            vector.add(item.get(i));
        }

        return vector;
    }

    /**
     * タグ名（大文字小文字を区別しない）でタグを取得する．
     */
    public TagMinMaxItem getTag(String tagName) {
        TagMinMaxItem item = null;

        TagMinMaxItem it;
        for (Iterator i = this.item.iterator(); i.hasNext();) {
            it = (TagMinMaxItem)i.next();
            // A null tagName throws NullPointerException. Returns the first match, or null if
            // none.
            if (it.getTagName().toLowerCase().equals(tagName.toLowerCase())) {
                item = it;
                break;
            }
        }

        return item;
    }

    public boolean existTag(String tagName) {
        boolean exists = false;
        if (getTag(tagName) != null) {
            exists = true;
        }
        return exists;
    }

    public String[] getTagNames(){
        // Names in item order; the array length equals getItemCount.
        String[] names = new String[item.size()];
        for(int i = 0;i < item.size();i++){
            names[i] = ((TagMinMaxItem)item.get(i)).getTagName();
        }
        return names;
    }

}
