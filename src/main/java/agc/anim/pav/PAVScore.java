/*
 * Reads an animation score from a java.util.Properties file and derives, for each key frame, its
 * time, frame number, cast, view files and screen properties. Keys are found by prefix: global
 * keys such as "cast" or "view", per-key-frame keys such as "K.time" or "K.cast.add", and pair
 * keys such as "A->B.dur" or "A->B.view". The derived arrays are built on first request and cached
 * in fields, and merge clears those caches so the next request rebuilds them from the merged
 * properties. load must run before the getters are used, because it sets the pathname used in
 * error messages and scans the casts for type 4 members.
 */
package agc.anim.pav;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import std.basic.Minmax;
import std.basic.Msg;
import std.basic.ScreenGeometry;
import std.basic.SmartProperties;
import std.basic.Str;
import std.io.Fopen;

public class PAVScore
	{
	/**
	 * All score keys. setDefaults seeds "frames/sec" with 30, and each merged file overwrites any
	 * key it repeats.
	 */
	Properties list = new Properties();
	String pathname;
	/**
	 * Lazily built caches with one entry per key frame. resetBuffers sets them back to null.
	 */
	String keyFrames[];
	float[] keyFrameTimes;
	int[] keyFrameNumbers;
	String[][] castMembers;
	boolean[] partReset;
	/**
	 * Each row is either {String[] files} or {String[] files, Float a, Float b}, as filled by
	 * setupViewDefTable.
	 */
	Object[][] viewDefTable;
	SceneGenerator sceneGenerator;
	/**
	 * Set by searchJdsvCast when a member of any key frame's cast has type 4. getCastFiles uses it
	 * to decide whether to append the window-hide entry.
	 */
	boolean jdsv_cast_exists;

	/**
	 * Reads the unprefixed keys first and then the keys prefixed with the name and a dot, so the
	 * name-prefixed read is applied last.
	 */
	public ObjParam getObjParam (String name)
		{
		ObjParam r = new ObjParam (this);
		r.getProps ("");
		r.getProps (name+".");
		return r;
		}
	
	/**
	 * Carries one ObjParam forward through key frames 0 to frameIndex. Each pass sets startFrame
	 * and endFrame to the frame numbers of key frame i and i+1. It restarts partStartFrame at
	 * startFrame where that frame has a cast.part entry, then reads the global keys followed by
	 * each member's prefixed keys.
	 */
	ObjParam getItteratedObjParam (int frameIndex,boolean endScreen)
		{
		String[] keyFrames = getKeyFrames();
		int type = -1;
		ObjParam r = new ObjParam (this);
		for (int i = 0;i<=frameIndex;i++)
			{
			r.startFrame = getFrameNumber (keyFrames[i]);
			// The last key frame has no successor, so the pass stops after startFrame, and
			// endFrame and endScreen keep the values set by the previous pass.
			if (i==keyFrames.length-1) break;
			r.endFrame = getFrameNumber (keyFrames[i+1]);
			if (partReset [i])
				r.partStartFrame = r.startFrame;
			r.getProps ("");
			String[] castMember = getCastMember (frameIndex);
			for (int j = 0;j<castMember.length;j++)
				{
				String p = castMember[j]+".";
				r.getProps ( p);
				// Only types 1 to 3 are remembered. After the loop, the last one seen replaces
				// whatever type the final getProps call left behind.
				switch (r.type)
					{
					case 1:
					case 2:
					case 3:
						type = r.type;
						break;
					}
					
				}
			r.endScreen = endScreen;
			}
		if (type!=-1)
			r.type = type;		
		return r;
		}

	/**
	 * Separators passed to Str.toArray when splitting list-valued keys such as "keyframes", "cast"
	 * and the cast edit keys.
	 */
	static final String wordSeparators = " ,+";

	/**
	 * Loads the score named by the first argument and writes the resulting properties through
	 * Fopen with the path "-".
	 */
	public static void main (String args[])
		{
		try
			{
			PAVScore x = new PAVScore ();
			x.load (args[0]);
			x.save ("-");
			}
		catch (IOException e)
			{
			e.printStackTrace();
			}		
		}

	public PAVScore()
		{ reset(); }

	/**
	 * Exactly one of the two keys must be defined. sw counts the defined ones: a count of 2 and a
	 * count of 0 each throw.
	 */
	void checkOnlyOneDefined (String a, String b)
		{
		int sw=0;
		if (isDefined (a)) sw++;
		if (isDefined (b)) sw++;
		switch (sw)
			{
			case 1: return;
			case 2: throw handleException ("Cannot define both "+a+" and "+b+" !");
			default: throw handleException ("Neither of "+a+" and "+b+" defined!");
			}
		}

	/**
	 * Maps each cast member to its "file" value when one is set. Otherwise a type 4 member becomes
	 * a "!JDSV:name:ACTIVE 0.0" entry and is registered with the sceneGenerator, and any other
	 * member passes through by name.
	 */
	public String[] getCastFiles (int keyFrameIndex)
		{
		String[] r = getCastMember (keyFrameIndex);
		String[] s = new String[r.length];    
		boolean done = false;
		for (int i=0;i<r.length;i++)
			{    
			String t = r[i];
			ObjParam objParam = getObjParam (t);
			if (objParam.file != null) s[i] = objParam.file;
			else switch (objParam.type)
				{				
				case 4:
					done = true;
					s[i] = "!JDSV:"+t+":ACTIVE 0.0";
					sceneGenerator.addScene (t,objParam);
					break;
				default: 
					s[i] = t;
				}
			}
		// When some key frame has a type 4 member but this one has none, a "!JDSV:WINDOW:HIDE"
		// entry is appended.
		if (jdsv_cast_exists && !done)			
			s = Str.concatArray (s,"!JDSV:WINDOW:HIDE");
		return s;
		}

	public String[] getCastFiles (String keyFrame)
		{ return getCastFiles (getIndexOfKeyFrame (keyFrame)); }


	public String[] getCastMember (int keyFrameIndex)
		{ return getCastMembers()[keyFrameIndex]; }

	/**
	 * The cast changes from frame to frame, starting from the global "cast" list. For each key
	 * frame, "K.cast" replaces the whole set, "K.cast.add" and "K.cast.part" add names and fail on
	 * duplicates, and "K.cast.del" removes names and fails on absent ones. For example, cast=a b,
	 * K1.cast.add=c, K2.cast.del=a gives {a,b,c} then {b,c}.
	 */
	public String[][] getCastMembers()
		{
		if (castMembers!=null) return castMembers;
		String[] keyFrames = getKeyFrames();
		castMembers = new String[keyFrames.length][];
		partReset = new boolean[keyFrames.length];
		
		Hashtable cast = new Hashtable();
		String name;
		String[] objNames;
		name = "cast";
		if (isDefined (name))
			{
			objNames = toArray (getProp (name));        
			for (int i = 0;i<objNames.length;i++) cast.put (objNames[i],objNames[i]);
			}			
		for (int i = 0;i<keyFrames.length;i++)
			{
			name = keyFrames[i]+".cast";
			if (isDefined (name))
				{
				// A full cast list for this frame discards everything inherited from earlier
				// frames.
				cast.clear();
				objNames = toArray (getProp (name));        
				for (int j = 0;j<objNames.length;j++)
					cast.put (objNames[j],objNames[j]);
				}
			name = keyFrames[i]+".cast.add";
			if (isDefined (name))
				{
				objNames = toArray (getProp (name));
				for (int j = 0;j<objNames.length;j++)
					{
					if (cast.get (objNames[j]) != null)
						throw handleException (name+": "+objNames[j]+" already included in current cast!");
					cast.put (objNames[j],objNames[j]);
					}
				}
			name = keyFrames[i]+".cast.part";
			if (isDefined (name))
				{
				objNames = toArray (getProp (name));
				for (int j = 0;j<objNames.length;j++)
					{
					if (cast.get (objNames[j]) != null)
						throw handleException (name+": "+objNames[j]+" already included in current cast!");
					cast.put (objNames[j],objNames[j]);
					}
				// Marks the frame so getItteratedObjParam restarts partStartFrame there.
				partReset[i] = true;
				}
			name = keyFrames[i]+".cast.del";
			if (isDefined (name))
				{
				objNames = toArray (getProp (name));
				for (int j = 0;j<objNames.length;j++)
					{
					if (cast.get (objNames[j]) == null)
						throw handleException (name+": "+objNames[j]+" not included in current cast!");
					cast.remove (objNames[j]);
					}
				}
			// Hashtable key order is unspecified, so member order comes from reorderCastMembers
			// rather than from the property text.
			Enumeration names =  cast.keys();
			Vector w = new Vector();
			while (names.hasMoreElements())
				w.addElement (names.nextElement());
			objNames = new String [w.size()];
			w.copyInto (objNames);
			castMembers[i] = objNames;
			reorderCastMembers (castMembers[i]);
			}
		return castMembers;
		}

	public Properties getEndScreenProperties (int keyFrameIndex)
		{ return getScreenProperties (keyFrameIndex,true); }

	public Properties getEndScreenProperties (String keyFrame)
		{ return getEndScreenProperties (getIndexOfKeyFrame (keyFrame)); }

	float getFloat (String name)
		{ return Str.parseFloat (getProp (name)); }

	public int getFrameNumber (String keyFrame)
		{ return getFrameNumbers() [getIndexOfKeyFrame (keyFrame)]; }

	/**
	 * Rounds time times fps to the nearest frame and pushes each frame at least two past its
	 * predecessor. At 30 fps, times 0, 1.0 and 1.02 give 0, 30 and 31, and 31 is then raised to
	 * 32.
	 */
	public int[] getFrameNumbers ()
		{
		if (keyFrameNumbers!=null) return keyFrameNumbers;
		float framesPerSec = getFramesPerSec ();
		float[] keyFrameTimes = getKeyFrameTimes ();
		int[] r = new int[keyFrameTimes.length];
		for (int i=0;i<r.length;i++)
			{    
			r[i] = (int)(0.5F+keyFrameTimes[i]*framesPerSec);
			// keep successive key frames at least two frames apart
			if (i!=0 && r[i]<=r[i-1]+1)
				{    
				r[i] = r[i-1]+2;
				}
			Msg.sayln ("KeyFrameNumber["+i+"]="+r[i]);				
			}    
		keyFrameNumbers = r;
		return r;
		}

	public float getFramesPerSec ()
		{ return getFloat ("frames/sec"); }

	/**
	 * Linear search. An unknown name throws IllegalArgumentException prefixed with the score
	 * pathname.
	 */
	public int getIndexOfKeyFrame (String keyFrame)
		{
		String[] keyFrames = getKeyFrames();
		for (int i = 0;i<keyFrames.length;i++)
			{
			if (keyFrame.equals (keyFrames[i]))
				return i;
			}
		throw handleException ("Undefined key-frame:"+keyFrame);
		}

	int getInt (String name)
		{ return Str.parseInt (getProp (name)); }

	/**
	 * The first frame's time is "K0.time" if set, else 0. Each later frame takes its explicit
	 * "K.time", else the previous time plus "A->B.dur", else plus the global "dur", else plus 1.
	 * For example, a.time=1, a->b.dur=0.5 and c.time=3 give 1, 1.5 and 3.
	 */
	public float[] getKeyFrameTimes ()
		{
		if (keyFrameTimes!=null)
			return keyFrameTimes;
		String[] keyFrames = getKeyFrames();
		float[] r = new float[keyFrames.length];
		float time = 0;
		float deftime = 1.0F;
		if (isDefined (keyFrames[0]+".time"))
			time = getFloat (keyFrames[0]+".time");
		if (isDefined ("dur"))
			deftime = getFloat ("dur");
		
		r[0] = time;
		for (int i = 0;i<r.length-1;i++)
			{
			String name = keyFrames[i+1]+".time";
			String aname = keyFrames[i]+"->"+keyFrames[i+1]+".dur";
			if (isDefined (name))
				{
				float x = getFloat (name);
				// An equal time is accepted. Only a time earlier than the previous one throws.
				if (x<time) throw handleException (name+":"+x
					+" must be greater than "+time);
				time = x;
				}
			else
				{
				float delta;
				if (isDefined (aname))
					delta = getFloat (aname);
				else delta = deftime;
				time += delta;
				}
			r[i+1] = time;
			Msg.sayln ("KeyFrameTime["+(i+1)+"]="+r[i+1]);	
			}
		keyFrameTimes=r;
		return r;
		}

	public String[] getKeyFrames()
		{
		if (keyFrames!=null) return keyFrames;
		keyFrames = getStringArray ("keyframes");
		return keyFrames;
		}

	/**
	 * Undefined keys throw IllegalArgumentException without the pathname prefix that
	 * handleException adds.
	 */
	String getProp (String name)
		{
		String value = list.getProperty (name);
		if (value!=null) return value;
		throw new IllegalArgumentException ("Property "+name+" not defined!");
		}

	public SceneGenerator getSceneGenerator()
		{ return sceneGenerator; }

	/**
	 * Layers the screen keys: first the global ones, then each key frame's up to keyFrameIndex,
	 * with later frames overwriting earlier ones. The result is then passed to the iterated
	 * ObjParam's setProps.
	 */
	public Properties getScreenProperties (int keyFrameIndex,boolean endScreen)
		{
		String[] keyFrames = getKeyFrames();	
		SmartProperties scrProp = new SmartProperties();	
		setScreenProperties (scrProp,"");	
		
		for (int i = 0;i<=keyFrameIndex;i++)
			{
			String p = keyFrames[i]+".";
			setScreenProperties (scrProp,p);	
			}
		getItteratedObjParam (keyFrameIndex,endScreen).setProps (scrProp);
		
		return scrProp;	
		}

	public Properties getStartScreenProperties (int keyFrameIndex)
		{ return getScreenProperties (keyFrameIndex,false); }

	public Properties getStartScreenProperties (String keyFrame)
		{ return getStartScreenProperties (getIndexOfKeyFrame (keyFrame)); }

	String[] getStringArray (String name)
		{ return toArray (getProp (name)); }

	public int getTotalFrames()
		{
		int[] frameNumbers = getFrameNumbers();
		// The score's length in frames is the frame number of the last key frame.
		return frameNumbers[frameNumbers.length-1];
		}

	public float getTotalTime()
		{
		float[] keyFrameTimes = getKeyFrameTimes();
		return keyFrameTimes[keyFrameTimes.length-1];
		}

	/**
	 * A global "view" fills every row. The pair keys "A->B.view" then overwrite rows i through j.
	 * For a fixed i, j runs downward, so the nearest pair is applied last and wins. With frames a
	 * b c, view=v and b->c.view=w, row 0 is v and rows 1 and 2 are w.
	 */
	Object[][] getViewDefTable ()
		{
		String[] keyFrames = getKeyFrames();
		// The array is kept between calls, but its rows are refilled on every call, and any row
		// still null throws.
		if (viewDefTable==null)
			viewDefTable = new Object[keyFrames.length][];
		String name = "view";
		if (isDefined (name))
			setupViewDefTable (0,keyFrames.length-1,getProp (name));		
		for (int i=0;i<keyFrames.length-1;i++)
			{
			for (int j = keyFrames.length-1;j>i;j--)
				{
				String keyFramePair = keyFrames[i]+"->"+keyFrames[j];
				name = keyFramePair+".view";
				if (isDefined (name))
					setupViewDefTable (i,j,getProp (name));			
				}
			}
		for (int i=0;i<keyFrames.length;i++)
			{
			if (viewDefTable[i] == null)
				throw handleException (keyFrames[i]+".view not defined!");
			}
		return viewDefTable;
		}

	/**
	 * A single-file row is returned as is. For a two-file row, the first entry becomes "f0:f1:a"
	 * unless a is 0, and the second becomes "f0:f1:b" unless b is 1. For a=0.5 and b=1, with files
	 * x and y, the result is "x:y:0.5" and "y".
	 */
	public String[] getViewFiles (String keyFrame)
			throws IOException
		{
		Object[][] viewDefTable = getViewDefTable();
		int index = getIndexOfKeyFrame (keyFrame);
Msg.infoln ("keyfram="+keyFrame+" index="+index);
		String[] files = (String[])viewDefTable[index][0];
		switch (files.length)
			{
			case 1:
				break;
			case 2:
				float a = ((Float)viewDefTable[index][1]).floatValue(); 
				float b = ((Float)viewDefTable[index][2]).floatValue(); 
				String keyFramePair = files[0];
				String name = files[1];
				if (a != 0.0f)
					files[0] = keyFramePair+":"+name+":"+a;
				if (b != 1.0f)
					files[1] = keyFramePair+":"+name+":"+b;
				break;
			default: throw new RuntimeException ("Bug!");
			}		
		return files;
		}

	/**
	 * Returns the exception instead of throwing it, so call sites write "throw
	 * handleException(...)" and the compiler sees the branch end.
	 */
	RuntimeException handleException (String message)
		{ return new IllegalArgumentException (pathname+": "+message); }

	boolean isDefined (String name)
		{
		String p = list.getProperty (name);
		return p!=null;
		}

	public void listUp()
		{
		for (Enumeration e = list.propertyNames();e.hasMoreElements();)
			{
			String name = (String)e.nextElement();
			Msg.infoln ("name="+name);
			}
		}

	/**
	 * reset clears the properties and creates a new SceneGenerator, and merge reads the file and
	 * clears the caches. searchJdsvCast then needs "keyframes" and the casts to be present.
	 */
	public void load (String pathname) 
			throws IOException
		{
		reset();
		merge (pathname);
		this.pathname = pathname;
		searchJdsvCast();
		}

	/**
	 * Properties.load adds keys and overwrites repeated ones. resetBuffers also clears
	 * jdsv_cast_exists, which stays false after a plain merge until searchJdsvCast runs again.
	 */
	public void merge (String pathname)
			throws IOException
		{
		InputStream in = new Fopen (pathname,"r").in();
		list.load (in);
		in.close();
		resetBuffers();
		}

	// members with order 999 are swapped to the end of the cast
	void reorderCastMembers (String[] objNames)
		{
		for (int i = 0;i<objNames.length;i++)
			{
			ObjParam objParams = getObjParam (objNames[i]);
			if (objParams.order == 999
					&& i<objNames.length-1	&& objNames.length>1)
				{
				String x;
				x = objNames[i];
				objNames[i] = objNames[objNames.length-1];
				objNames[objNames.length-1] = x;
				}
			}
		}

	/**
	 * Does not clear the cached arrays itself. load relies on the merge that follows to do that.
	 */
	public void reset ()
		{
		list.clear();
		sceneGenerator = new SceneGenerator();
		setDefaults();
		}

	void resetBuffers()
		{
		keyFrames = null;
		keyFrameTimes = null;
		keyFrameNumbers = null;		
		castMembers = null;
		viewDefTable = null;
		jdsv_cast_exists = false;;		
		}

	public void save (String pathname) 
			throws IOException
		{
		OutputStream out = new Fopen (pathname,"w").out();
		list.save (out,"PAV-Score");
		out.close();
		}

	void searchJdsvCast()
		{
		String[] keyFrames = getKeyFrames();
		// A single ObjParam is reused for every member, and only its type is inspected after each
		// read.
		ObjParam objParam = new ObjParam (this);
		for (int i = 0;i<keyFrames.length;i++)
			{
			String[] castMember = getCastMember (i);
			for (int j = 0;j<castMember.length;j++)
				{
				String p = castMember[j]+".";
				objParam.getProps ( p);
				switch (objParam.type)
					{
				case 4:
					jdsv_cast_exists = true;
					break;
					}
					
				}
			}
Msg.infoln ("jdsv_cast_exists="+jdsv_cast_exists);
		}

	void setDefaults()
		{
		list.put ("frames/sec","30");
		}

	/**
	 * Copies each listed screen key from prefix+key to the bare key, so "k2.backColor" lands in
	 * "backColor" and overwrites any value from an earlier layer.
	 */
	void setScreenProperties (Properties scrProp,String prefix)
		{
		String key;
		key = "clearScreen";
		if (isDefined (prefix+key))
			scrProp.put (key,getProp (prefix+key));
		key = "colorTone";
		if (isDefined (prefix+key))
			scrProp.put (key,getProp (prefix+key));
		key = "backColor";
		if (isDefined (prefix+key))
			scrProp.put (key,getProp (prefix+key));
		key = "minmax";
		if (isDefined (prefix+key))
			scrProp.put (key,getProp (prefix+key));
		key = "partFile";
		if (isDefined (prefix+key))
			scrProp.put (key,getProp (prefix+key));
		key = "partSize";
		if (isDefined (prefix+key))
			scrProp.put (key,getProp (prefix+key));
		key = "partStartFrame";
		if (isDefined (prefix+key))
			scrProp.put (key,getProp (prefix+key));
		key = "partTopStep";
		if (isDefined (prefix+key))
			scrProp.put (key,getProp (prefix+key));
		key = "partLastStep";
		if (isDefined (prefix+key))
			scrProp.put (key,getProp (prefix+key));		
		key = "partIntervalStep";
		if (isDefined (prefix+key))
			scrProp.put (key,getProp (prefix+key));
		key = "partIncrementStep";
		if (isDefined (prefix+key))
			scrProp.put (key,getProp (prefix+key));
		}

	/**
	 * Reads the "viewName.file" list. One file puts the same entry in rows i1 to i2. Two files add
	 * the fractions a=(i-i1)/(i2-i1) and b=(i+1-i1)/(i2-i1), with b capped at 1. For i1=0 and
	 * i2=2, rows 0, 1 and 2 get (0, 0.5), (0.5, 1) and (1, 1).
	 */
	void setupViewDefTable (int i1, int i2, String viewName)
		{
		String[] entry = getStringArray (viewName+".file");
		switch (entry.length)
			{
			case 1:
				for (int i=i1; i<=i2; i++)
					{
					Object[] files = new Object[] {entry};
					viewDefTable [i] = files;
					}
				break;
			case 2:
				for (int i=i1; i<=i2; i++)
					{
					float a = (float)(i-i1)/(i2-i1);
					float b = (float)(i+1-i1)/(i2-i1);
					if (b>1f) b=1f;
					Float x = new Float (a);
					Float y = new Float(b);
					Object[] files = new Object[] {entry,x,y};
					viewDefTable [i] = files;
					}
				break;
			default:
				throw handleException (viewName+".file: more than two files specified!");
			}
		}
	
	public static final String[] toArray (String x)
		{ return Str.toArray (x,wordSeparators); }

	/**
	 * Per-object animation parameters with built-in defaults, read through the enclosing score's
	 * isDefined and getProp and written out as screen properties.
	 */
	class ObjParams
		{
		int type = 0;
		Minmax minmax = new Minmax (10.0F,30.0F);
			ScreenGeometry geometry;
		String title = "";
		int steps = 1000;
		int topStep;
		float multiCycle = 1.0F;
		float velosity = 1.0F;
		float partSize = 0.005F;
		int partGrade;
		int partStartFrame;
		int scales = 5;
		boolean endScreen = false;
		
		int startFrame;
		int endFrame;
		
		{
			geometry = new ScreenGeometry();
			}

		/**
		 * Each field changes only when its key is defined, so repeated calls with different
		 * prefixes stack. The type names FLOW, BLOWOUT, TRACELINE and COLORBAR map to 0 to 3,
		 * case-insensitively, and any other name throws.
		 */
		void getProps (String name)
			{
			String p;
			p = name+"type"; if (isDefined (p))
				{
				p = getProp (p);
				if (p.equalsIgnoreCase ("FLOW"))
					type = 0;
				else if (p.equalsIgnoreCase ("BLOWOUT"))
					type = 1;
				else if (p.equalsIgnoreCase ("TRACELINE"))
					type = 2;
				else if (p.equalsIgnoreCase ("COLORBAR"))
					type = 3;
				else throw handleException ("Invalid type:"+p) ;
				}
			p = name+"minmax"; if (isDefined (p))
				minmax = new Minmax (getProp (p));
			p = name+"title"; if (isDefined (p))
				title = getProp (p);
			p = name+"geometry"; if (isDefined (p))
				geometry = new ScreenGeometry (getProp (p));
			p = name+"steps"; if (isDefined (p))
				steps = getInt (p);
			p = name+"topStep"; if (isDefined (p))
				topStep = getInt (p);
			p = name+"multiCycle"; if (isDefined (p))
				multiCycle = getFloat (p);
			p = name+"velosity"; if (isDefined (p))
				velosity = getFloat (p);
			p = name+"partSize"; if (isDefined (p))
				partSize = getFloat (p);
			p = name+"partGrade"; if (isDefined (p))
				partGrade = getInt (p);
			p = name+"scales"; if (isDefined (p))
				scales = getInt (p);
			}
			
		/**
		 * partIncrementSteps scales velosity to the frame rate, giving 1 at 30 fps with velosity 1
		 * and 0.5 at 60 fps. For type 1, partLastStep grows with the frames elapsed since
		 * partStartFrame. With topStep 0, partStartFrame 0, startFrame 45 and an increment of 1,
		 * parts is 45 and partLastStep is 46. Type 3 sets neither clearScreen nor partLastStep.
		 */
		void setProps (SmartProperties p)
			{
			p.put ("minmax",minmax.min+" "+minmax.max);
			float framePerSec = getFramesPerSec();
			float partIncrementSteps = velosity*30.0F/framePerSec;						
			switch (partGrade)
				{
				case 0: p.put ("partFile","0PartShape6.surf"); break;
				case 1: p.put ("partFile","PartShape6.surf"); break;
				case 2: p.put ("partFile","PartShape20.surf"); break;
				case 3: p.put ("partFile","PartShape72.surf"); break;
				default: throw handleException ("Invalid partGrad:"+p);
				}
			p.put ("partStartFrame",partStartFrame);
			p.put ("partTopStep",topStep);
			switch (type)
				{
				case 0: 
					p.put ("clearScreen",1);
					p.put ("partLastStep",topStep+steps-1);
					break;
				case 1: 
					p.put ("clearScreen",1);
					if (endScreen)
						{
						int parts = (int)(0.5F+(endFrame-partStartFrame)*partIncrementSteps);
						p.put ("partLastStep",topStep+parts+1);
						}
					else
						{
						int parts = (int)(0.5F+(startFrame-partStartFrame)*partIncrementSteps);
						p.put ("partLastStep",topStep+parts+1);
						}
					break;
				case 2: 						
					p.put ("clearScreen",0);
					p.put ("partLastStep",topStep+steps-1);
					break;
				}
			p.put ("partSize",partSize);
			// The step count rounded over multiCycle cycles: 1000 steps and a multiCycle of 3 give
			// 333.
			p.put ("partIntervalSteps",(int)(0.5F+steps/multiCycle));
			p.put ("partIncrementSteps",partIncrementSteps);						
			}		
		}

	/**
	 * The same scheme as ObjParams without minmax, title, geometry and scales, and its getProps
	 * rejects COLORBAR as a type.
	 */
	class PartParams
		{
		int type = 0;
		int steps = 1000;
		int topStep;
		float multiCycle = 1.0F;
		float velosity = 1.0F;
		float partSize = 0.005F;
		int partGrade;
		int partStartFrame;
		boolean endScreen = false;
		
		int startFrame;
		int endFrame;
			
		void getProps (String name)
			{
			String p;
			p = name+"type"; if (isDefined (p))
				{
				p = getProp (p);
				if (p.equalsIgnoreCase ("FLOW"))
					type = 0;
				else if (p.equalsIgnoreCase ("BLOWOUT"))
					type = 1;
				else if (p.equalsIgnoreCase ("TRACELINE"))
					type = 2;
				else throw handleException ("Invalid type:"+p) ;
				}
			p = name+"steps"; if (isDefined (p))
				steps = getInt (p);
			p = name+"topStep"; if (isDefined (p))
				topStep = getInt (p);
			p = name+"multiCycle"; if (isDefined (p))
				multiCycle = getFloat (p);
			p = name+"velosity"; if (isDefined (p))
				velosity = getFloat (p);
			p = name+"partSize"; if (isDefined (p))
				partSize = getFloat (p);
			p = name+"partGrade"; if (isDefined (p))
				partGrade = getInt (p);
			}
			
		void setProps (SmartProperties p)
			{
			float framePerSec = getFramesPerSec();
			float partIncrementSteps = velosity*30.0F/framePerSec;						
			switch (partGrade)
				{
				case 0: p.put ("partFile","0PartShape6.surf"); break;
				case 1: p.put ("partFile","PartShape6.surf"); break;
				case 2: p.put ("partFile","PartShape20.surf"); break;
				case 3: p.put ("partFile","PartShape72.surf"); break;
				default: throw handleException ("Invalid partGrad:"+p);
				}
			p.put ("partStartFrame",partStartFrame);
			p.put ("partTopStep",topStep);
			switch (type)
				{
				case 0: 
					p.put ("clearScreen",1);
					p.put ("partLastStep",topStep+steps-1);
					break;
				case 1: 
					p.put ("clearScreen",1);
					if (endScreen)
						{
						int parts = (int)(0.5F+(endFrame-partStartFrame)*partIncrementSteps);
						p.put ("partLastStep",topStep+parts+1);
						}
					else
						{
						int parts = (int)(0.5F+(startFrame-partStartFrame)*partIncrementSteps);
						p.put ("partLastStep",topStep+parts+1);
						}
					break;
				case 2: 						
					p.put ("clearScreen",0);
					p.put ("partLastStep",topStep+steps-1);
					break;
				}
			p.put ("partSize",partSize);
			p.put ("partIntervalSteps",(int)(0.5F+steps/multiCycle));
			p.put ("partIncrementSteps",partIncrementSteps);						
			}		
		}

	}
