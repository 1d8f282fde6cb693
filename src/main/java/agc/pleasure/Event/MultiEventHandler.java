/*
 * Loads every event from all ".csv" files under a directory tree and keeps them as three parallel
 * arrays of date, comment and colour, sorted by date. setup must run before any getter, since it
 * fills the arrays that the getters and index searches read. Files are found recursively and read
 * one at a time by ReadEventFile, and their entries are staged in vectors before being copied into
 * arrays. The getters return slices of the arrays by index range or by date range; the date bounds
 * are mapped to indices by linear scans.
 */
package agc.pleasure.Event;

import java.awt.Color;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;


public class MultiEventHandler{
    /**
     * Holds the file count during loading and the event count afterwards.
     */
    int size=0;
    /**
     * The same index in date, comments and color always refers to one event; the sort swaps all
     * three together to keep this.
     */
    Date[] date;
    String[] comments;
    Color[] color;


    /**
     * The two characters backslash and n, the marker event files use for line breaks.
     */
    String EOL="\\n";
    String suffix=".csv";

    Vector vector1;
    Vector vector2;
    Vector vector3;

    ReadEventFile ref=new ReadEventFile();

    File[] total;

    static final boolean debug=false;

    public MultiEventHandler(){
	vector1=new Vector();
	vector2=new Vector();
	vector3=new Vector();

    }
    public void setup(String directry){
	File dir = new File(directry);
	if (dir.exists()) {
	    if(!dir.isDirectory()){
		dir.mkdir();
	    }
	}else {
	    dir.mkdir();
	}
	File[] top= listAllFiles(dir,suffix);
	size=top.length;
	for(int j=0;j<size;j++){
	    // After setFileName, the reader's commentNo, date, comment and color fields describe that
	    // file's events.
	    ref.setFileName(top[j].getAbsolutePath());

	    for(int i=0;i<ref.commentNo;i++){
		this.vector1.addElement(ref.date[i]);
		// Markers are removed with nothing in their place, so lines run together: "a\\nb" becomes
		// "ab".
		this.vector2.addElement(replace(ref.comment[i],EOL,""));
		this.vector3.addElement(ref.color[i]);
	    }
	}

	size=this.vector1.size();
	this.date=new Date[size];
	this.comments=new String[size];
	this.color=new Color[size];

	// Each array is sized exactly to its vector, so toArray fills it in place.
	this.vector1.toArray(this.date);
	this.vector2.toArray(this.comments);
	this.vector3.toArray(this.color);

	this.vector1.removeAllElements();
	this.vector2.removeAllElements();
	this.vector3.removeAllElements();

	// With no events the range is 0 to -1; pivot finds no second element and returns -1, so
	// nothing is sorted.
	quickSort(this.date,this.comments,this.color,0,this.date.length-1);
    }

    public Date[] getDate(){return date;}

    /**
     * from equal to the length gives an empty array, and from beyond it returns null.
     */
    public Date[] getDate(int from){

	Date[] result=null;
	if(from<=date.length){
	    result=new Date[date.length-from];
	    System.arraycopy(date,from,result,0,result.length);
	}
	return result;
    }

    /**
     * Half-open range [from, to); from greater than to returns null, and to beyond the array
     * length makes arraycopy throw.
     */
    public Date[] getDate(int from,int to){
	Date[] result=null;
	if(from<=to){
	    result=new Date[to-from];
	    System.arraycopy(date,from,result,0,result.length);
	}
	return result;
    }

    public Date[] getDate(Date from){
	int fromNo=indexOf(from);
	return getDate(fromNo);
    }

    /**
     * indexOf gives the first date not before from and lastIndexOf the first date after to, so the
     * slice holds every d with from <= d <= to.
     */
    public Date[] getDate(Date from,Date to){
	int fromNo=indexOf(from);
	int toNo=lastIndexOf(to);
	return getDate(fromNo,toNo);
    }

    public String[] getComments(){return comments;}

    public String[] getComments(int from){
	String[] result=null;
	if(from <= comments.length){
	    result=new String[comments.length-from];
	    System.arraycopy(comments,from,result,0,result.length);
	}
	return result;
    }

    public String[] getComments(int from,int to){
	String[] result=null;
	if(from <= to){
	    result=new String[to-from];
	    System.arraycopy(comments,from,result,0,result.length);
	}
	return result;
    }

    public String[] getComments(Date from){
	int fromNo=indexOf(from);
	return getComments(fromNo);
    }

    public String[] getComments(Date from,Date to){
	int fromNo=indexOf(from);
	int toNo=lastIndexOf(to);
	return getComments(fromNo,toNo);
    }

    // index of the first date that is not before the given one
    public int indexOf(Date from){
	// Empty array gives 0 and a date after the last gives the length; otherwise the scan stops at
	// the first entry equal to or after from, e.g. times 1,3,5 with from 3 gives 1.
	int fromNo=0;
	if(date.length>0){
	    if(from.after(date[(date.length)-1])){
		fromNo=date.length;
	    }else{
		int i=0;
		while(i<date.length && !((from.before(date[i])) | (from.equals(date[i])))){
		    i++;
		    fromNo=i;
		}
	    }
	}
	return fromNo;
    }

    // index of the first date that is after the given one
    public int lastIndexOf(Date to){
	// Dates equal to to are stepped over, e.g. times 1,3,3,5 with to 3 gives 3, the index of 5;
	// the scan relies on the array being sorted.
	int toNo=0;
	if(date.length>0){
	    if(to.after(date[(date.length)-1])){
		toNo=date.length;
	    }else{
		int i=0;
		while(i<date.length && !to.before(date[i])){
		    i++;
		    toNo=i;
		}
	    }
	}
	return toNo;
    }

    /**
     * Skips leading values equal to the first and returns the index of the larger of the first two
     * distinct values, e.g. 5,5,2 gives 0; -1 means all values are equal and ends the recursion.
     */
    int pivot(Date[] list,int leftPos,int rightPos) {
	int i = leftPos + 1;

	while ( (i<=rightPos) && (list[leftPos].equals(list[i])) ){
	    i++;
	}
	if (i>rightPos)
	    return -1;
	else if (list[leftPos].after(list[i]))
	  return leftPos;
	else
	    return i;
    }

    /**
     * Moves dates earlier than the pivot to the left and the rest to the right and returns the
     * first right-hand index; since the pivot is larger than some element and equal to at least
     * one, neither side is empty.
     */
    int partition(Date[] list,String[] list2,Color[] list3,int leftPos,int rightPos,Date pivot){
	int l = leftPos;
        int r = rightPos;
        while (l <= r) {
	    while (l <= rightPos && list[l].before(pivot))
		l++;
	    while (r >= leftPos && !(list[r].before(pivot)))
		r--;
	    if (l>r) break;
	    Date temp1 = list[l];
	    list[l] = list[r];
	    list[r] = temp1;

	    String temp2 = list2[l];
	    list2[l] = list2[r];
	    list2[r] = temp2;

	    Color temp3 = list3[l];
	    list3[l] = list3[r];
	    list3[r] = temp3;
        }
        return l;
    }

    public void quickSort(Date data[],String stringdata[],Color colordata[],int from,int to){
	int  p, m;
        // A single element is already sorted.
        if (from == to) return;
	p = pivot(data, from, to);
        if (p != -1) {
	    m = partition(data, stringdata,colordata,from, to, data[p]);
	    quickSort(data, stringdata, colordata, from, m - 1);
	    quickSort(data, stringdata, colordata, m, to);
        }
    }
    /**
     * Searches from the start after each substitution until no occurrence remains.
     */
    protected static String replace(String base, String from, String to){
	int idx,fromLen=from.length();
	while((idx=base.indexOf(from))!=-1){
	    base=base.substring(0,idx)+to+base.substring(idx+fromLen);
	}
	return base;
    }

    /**
     * Descends into every entry that is not a plain file and keeps files whose names end with
     * suffix; the result is also stored in total, which each nested call overwrites before the
     * outer call's final assignment.
     */
    public File[] listAllFiles(File dir,String suffix){

	Vector total = new Vector();
	File[] files = dir.listFiles();
	for(int i=0;i<files.length;i++){
	    if(files[i].isFile()){
		if(files[i].getName().endsWith(suffix)){
		    total.addElement(files[i]);
		}
	    }else{
		File[] temp=listAllFiles(files[i],suffix);
		for(int j=0;j<temp.length;j++){
		    total.addElement(temp[j]);
		}
	    }
	}
	this.total=new File[total.size()];
	total.toArray(this.total);
	total.removeAllElements();
	total=null;
	return this.total;
    }
    public static void main(String args[]){
	MultiEventHandler mu=new MultiEventHandler();
	mu.setup("c:\\kanki\\eventinfo");

	TimeZone z;
	GregorianCalendar g;

	z = TimeZone.getDefault();
	g = new GregorianCalendar(z);

	SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd-HH:mm:ss.SSS");


	g.set(2001,0,4,12,18,47);
	Date from = g.getTime();
	// Dividing and multiplying by 1000 drops the milliseconds, so from and to fall 150 and 500 ms
	// into the same second.
	from.setTime(from.getTime()/1000*1000+150);

	g.set(2001,0,4,12,18,47);
	Date to= g.getTime();
	to.setTime(to.getTime()/1000*1000+500);

	System.out.println("from date :\t" + from);
	System.out.println("to   date :\t" + to);

	Date[] newset=mu.getDate(from,to);
	for(int i=0;i<newset.length;i++){
	    System.out.println(formatter.format(newset[i]));
	}
    }
}
