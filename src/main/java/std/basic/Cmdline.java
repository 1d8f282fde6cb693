/*
 * Parses a program's command-line tokens on demand. The constructor stores the tokens. Each getter
 * then either pulls a named option out of the remaining list (the key, plus the next token for
 * valued options) or takes the next positional token from the front, and converts it to the
 * requested type. Every getter also records the option spec, explanation and effective value, or
 * the parameter name, so usage() can print a help screen later. Parse errors never throw where
 * they occur; they set a shared flag and message, which check(), checkForError() or usage() act
 * on. Options should be read before positional arguments, because positional getters take whatever
 * token is at the front.
 */
package std.basic;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class Cmdline {
  /**
   * Upper bound on positional arguments that getArgs(String[]) applies when the caller gives no
   * maximum.
   */
  protected static final int AMAX = 256;

  /**
   * Sticky error flag, set by setError and getIndex and never cleared by code here; once it is
   * true, getIndex reports every option as absent and delete returns null.
   */
  private boolean error;

  /**
   * Set by -help or -h, or by usage() when no user arguments were given; it makes check() print
   * the help screen instead of an error.
   */
  private boolean helpMode;

  protected String optionChar    = "-";

  /**
   * Characters that, as the second character of a token starting with optionChar, mark the token
   * as a value rather than an option, so "-5" or "-.5" pass as negative numbers.
   */
  protected String nonOptionChars = "0123456789.";

  /**
   * Splits an option spec such as "-o:file" into the key matched against the tokens and the value
   * name shown in usage.
   */
  protected String keyParamSeparator = ":";

  /**
   * When false, addOption still builds the metadata array but does not add it to options, so the
   * option is hidden from usage.
   */
  protected boolean optionAddMode = true;

  protected String[] argExplanation;

  protected String[] examples;

  private String errorMesg;

  /**
   * arguments
   */
  private Vector args;

  /**
   * cmdname is printed in usage and in front of each example; cmdline is the name joined with the
   * raw tokens.
   */
  protected String cmdline, cmdname;

  protected String[] description;

  protected String version;

  /**
   * Usage-line names of positional parameters, each wrapped as "<name>", plus "..." when a range
   * of counts is allowed.
   */
  private Vector params  = new Vector();

  /**
   * One String[4] per recorded option: the spec as passed, the value name, the explanation, and
   * the default or supplied value (slot 3, which optDfl overwrites).
   */
  private Vector options = new Vector();

  /**
   * Shared by all instances: when true, usage() and the -version/-ver options call System.exit;
   * when false, usage() throws IllegalArgumentException and the version options let construction
   * continue.
   */
  protected static boolean exitEnabled = true;

  /**
   * Token count left after standardOptions removed the built-in flags; a value of zero makes
   * usage() treat the run as a help request.
   */
  protected int originalNumArgs;

  public Cmdline(String cmdname, String[] argNames){
    this(cmdname,argNames,null,null);
  }
  
  public Cmdline(String cmdname, String[] argNames, String version){
    this(cmdname,argNames,null,version);    
  }  
 
  public Cmdline(String cmdname, String[] argNames, String[] description){
    this(cmdname,argNames,description,null);
  }

  /**
   * Copies the raw tokens into args and consumes the built-in options through standardOptions
   * before recording originalNumArgs, so built-in flags never count as user arguments. With exit
   * enabled, -version or -ver ends the process inside this constructor.
   */
  public Cmdline(String cmdname, String[] argNames, String[] description, String version){
    this.cmdname=cmdname;
    this.description=description;
    this.cmdline=cmdname+" "+Str.concat(argNames);
    this.version = version;
    this.args = new Vector();
    for (int i=0; i<argNames.length; i++) this.args.addElement(argNames[i]);
    standardOptions();
    originalNumArgs=args.size();
  }

  /**
   * cmdname starts as null here; setCmdname or the -name option supplies the name that usage
   * prints.
   */
  public Cmdline(String[] argNames){
  	this(null,argNames,null,null);
  }

  private String[] addOption(String option, String name, String description){
  	return addOption(option,name,description,(String)null);
  }

  private String[] addOption(String option, String name, String description, float dfl){
  	return addOption(option,name,description,String.valueOf(dfl));
  }

  private String[] addOption(String option, String name, String description, int dfl){
  	return addOption(option,name,description,String.valueOf(dfl));
  }

  /**
   * Splits the spec on keyParamSeparator; a second part replaces the caller's value name, so
   * "-o:outfile" is shown with "outfile". The returned array is what the getter later passes to
   * optDfl, and it is listed in options only in add mode.
   */
  private String[] addOption(String option, String name, String description, String dfl){
  	String[] optionNameDefault=Str.toArray(option,keyParamSeparator);
 	String key=optionNameDefault[0];
  	if (optionNameDefault.length>1) name = optionNameDefault[1];
    String[] opt={ option, name, description, dfl };
    if(optionAddMode) options.addElement(opt);
    return opt;
  }

  private void addParam(String param){
    params.addElement("<"+param+">");
  }

  /**
   * Finishes parsing. A pending error or help request prints usage. Otherwise an option-looking
   * leftover becomes "Bad option", and any other leftovers become "Too many arguments"; leftovers
   * a and b give "Too many arguments ! 'a' 'b'". Because usage() never returns normally, check
   * returns only when nothing is pending and every token was consumed.
   */
  public void check(){
    if(error || helpMode) usage();
    else if (checkUndefinedOption(args)) usage();
    else if(args.size()>0){
      String mesg="Too many arguments ! ";
      for (int i=0;i<args.size(); i++){
      	if (i!=0) mesg+=" ";
      	mesg+="'"+(String)args.elementAt(i)+"'";
      }
      setError(mesg);
      usage();
    }
  }
  
  /**
   * Makes the same decisions as check() but throws a RuntimeException carrying errorMesg instead
   * of printing usage; in help mode with no error set, that message can be null.
   */
  public void checkForError(){
    if(error || helpMode) throw new RuntimeException(errorMesg);
    else if (checkUndefinedOption(args)) throw new RuntimeException(errorMesg);
    else if(args.size()>0){
      String mesg="Too many arguments ! ";
      for (int i=0;i<args.size(); i++){
      	if (i!=0) mesg+=" ";
      	mesg+="'"+(String)args.elementAt(i)+"'";
      }
      setError(mesg);
      throw new RuntimeException(errorMesg);
    }
  }

  /**
   * Flags a token that looks like an option but was consumed as a positional value, and reports it
   * as a bad option.
   */
  boolean checkUndefinedOption(String opt){
    if(isOption(opt)){
      setError("Bad option "+opt);
      return true;
    }
    return false;
  }

  /**
   * Scans the instance's remaining tokens and stops at the first one that isOption accepts, which
   * then becomes the error message.
   */
  boolean checkUndefinedOption(Vector args){
    for (int i=0; i<this.args.size(); i++) if (checkUndefinedOption((String)this.args.elementAt(i))) return true;
    return false;
  }


  private String delete(int i, int n){
    return delete(i,n,true);
  }

  /**
   * Removes n consecutive tokens starting at index i (each removal shifts the rest down) and
   * returns the last one removed, so odelete(i,2) drops an option key and returns its value.
   * Running out sets "Too few arguments !" and returns the last token removed, or null. With an
   * error already pending, nothing is removed and null is returned, which the parse methods turn
   * into null or 0.
   */
  private String delete(int i, int n, boolean checkParam){
    if (error) return null;
    String arg=null;
    for (int c=0; c<n; c++){
      if (args.size()<1){
      	setError("Too few arguments !");
      	break;
      }
      arg=(String)args.elementAt(i);
      args.removeElementAt(i);
      if (checkParam) checkUndefinedOption(arg);
    }
    return arg;
  }

  public boolean gb(String option, String explanation){
    return gb(option,false,explanation);
  }

  /**
   * Flag option with no value: present gives true, absent gives dfl. minArgs is 0 because no
   * following token is needed.
   */
  public boolean gb(String option, boolean dfl, String explanation){
    String[] optMeta = addOption(option,"",explanation);
    int i=getIndex(option,0);
    if(i==-1) return dfl;
    odelete(i,1);
    return optDfl(optMeta,true);
  }

  public boolean gboff(String option, String explanation){
    return gboff(option,true,explanation);
  }

  /**
   * Inverse flag for switches that turn a feature off: its presence gives false, and its absence
   * gives dfl, which is true by default.
   */
  public boolean gboff(String option, boolean dfl, String explanation){
    String[] optMeta = addOption(option,"",explanation);
    int i=getIndex(option,0);
    if(i==-1) return dfl;
    odelete(i,1);
    return optDfl(optMeta,false);
  }

  /**
   * Positional getters like this one take the token at the front of args, so they must run after
   * all option getters or they would grab an option token.
   */
  public Color gcolor(String param){
    addParam(param);
    return parseColor(delete(0,1));
  }

  /**
   * Valued-option pattern shared by the typed getters below: register the metadata, find the key
   * with at least one token after it, remove both, parse, and store the parsed value as the shown
   * default. A parse failure sets the error with the exception message appended and returns dft;
   * both tokens have already been removed by then.
   */
  public Color gcolor(String option, Color dft, String explanation){
    String[] optMeta = addOption(option,"Color-name",explanation,(dft == null ? null : dft.toString()));
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta, Str.parseColor(odelete(i,2)));
    }catch(IllegalArgumentException e){
      setError("Bad color-name following option "+option+" !",e);
      return dft;
    }
  }

  public Date gdate(String param){
    addParam(param);
    return parseDate(delete(0,1));
  }

  public Date gdate(String option, Date dft, String explanation){
    String[] optMeta = addOption(option,"date",explanation,(dft == null ? null : dft.toString()));
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta, Str.parseDate(odelete(i,2)));
    }catch(IllegalArgumentException e){
      setError("Bad date-spec following option "+option+" !",e);
      return dft;
    }
  }

  public String[] getArgExplanation(){
    return argExplanation;
  }

  /**
   * Returns every remaining token and empties args. An option-looking token among them first sets
   * a "Bad option" error but is still returned.
   */
  public String[] getArgs(){
    checkUndefinedOption(args);
    String[] arg=new String[args.size()];
    args.copyInto(arg);
    args.removeAllElements();
    for (int i=0;i<args.size(); i++) checkUndefinedOption((String)args.elementAt(i));
    return arg;
  }

  
  public String[] getArgs(String p1){
    return getArgs(p1,0);
  }
  /**
   * One named parameter plus up to opts optional ones; getArgs("file",2) accepts 1 to 3 tokens.
   */
  public String[] getArgs(String p1, int opts){
    return getArgs(new String[]{p1}, 1, 1+opts);
  }

  /**
   * Parameter names come from the whitespace-separated words of p1, so getArgs("in out",2,2) lists
   * "<in>" and "<out>" in usage.
   */
  public String[] getArgs(String p1, int minArg,int maxArg){
    StringTokenizer st=new StringTokenizer(p1);
    String[] arg=new String[st.countTokens()];
    for (int i=0; i<arg.length; i++) arg[i]=st.nextToken();
    return getArgs(arg, minArg,maxArg);
  }

  public String[] getArgs(String p1,String p2){
    return getArgs(p1,p2,0);
  }
  
  public String[] getArgs(String p1,String p2, int opts){
    return getArgs(new String[]{p1,p2},2,2+opts);
  }

  public String[] getArgs(String p1,String p2,String p3){
    return getArgs(p1,p2,p3,0);
  }
  
  public String[] getArgs(String p1,String p2,String p3, int opts){
    return getArgs(new String[]{p1,p2,p3},3,3+opts);
  }

  public String[] getArgs(String p1,String p2,String p3,String p4){
    return getArgs(p1,p2,p3,p4,0);
  }
  public String[] getArgs(String p1,String p2,String p3,String p4, int opts){
    return getArgs(new String[]{p1,p2,p3,p4},4,4+opts);
  }

  public String[] getArgs(String[] params){
  	return getArgs(params,0,AMAX);
  }

  /**
   * Records the names for usage, then checks the remaining count. With max 3 and tokens a b c d,
   * the message is "Too many arguments (More than 3) ! 'd'". All remaining tokens are returned
   * even when the count is wrong, leaving the error for check(). A max below min throws at once
   * because no count could satisfy it.
   */
  public String[] getArgs(String[] params, int minParam, int maxParam){
    for (int i=0; i<params.length; i++) addParam(params[i]);
    if(args.size()<minParam){
      setError("Too few arguments (Less than "+minParam+")!");
    }else if(args.size()>maxParam){
      String mesg="Too many arguments (More than "+ maxParam+") ! ";
      for (int i=maxParam; i<args.size(); i++){
      	if (i!=maxParam) mesg+=" ";
      	mesg+="'"+(String)args.elementAt(i)+"'";
      }
      setError(mesg);
    }
    if (maxParam>minParam) this.params.addElement("...");
    else if (maxParam<minParam) throw new RuntimeException("maxArgs < minArgs");

    return getArgs();
  }

  public String getCmdname(){
    return cmdname;
  }

  public String[] getDescription(){
    return description;
  }

  public String[] getExamples(){
    return examples;
  }

  /**
   * Looks for the key part of the spec among the remaining tokens; a hit counts only if at least
   * minArgs tokens follow it. With the single token "-n" and minArgs 1, size 1 is not greater than
   * 1, so the error flag is set without a message and scanning continues. The resulting -1 makes
   * the getter return its default.
   */
  private int getIndex(String option, int minArgs){
  	if (error) return -1;
    String key = Str.toArray(option,keyParamSeparator)[0];
    for (int i=0; i<args.size(); i++){
      if(((String)args.elementAt(i)).equals(key)){
        if(args.size()>i+minArgs) return i;
        else error=true;
      }
    }
    return -1;
  }

  /**
   * Returns the index of the row whose first cell equals opt, or -1 if there is none.
   */
  int getMatch(String opt, Object[][] optList){
   for (int i=0; i<optList.length; i++){
      if(opt.equals(optList[i][0])) return i;
    }
    return -1;
  }

  public String getNonOptionChars(){
    return nonOptionChars;
  }

  public boolean getOptionAddMode(){
    return optionAddMode;
  }

  public String getOptionChar(){
    return optionChar;
  }

  public String[] getRemainingOptions(String noArg){
    return getRemainingOptions(toOptList(noArg));
  }

  /**
   * Pulls option tokens out of args and returns them in order, leaving plain tokens in place. A
   * matching row in noArg gives the number of value tokens that travel with its option; these are
   * taken even if they look like options. With the row (-size,2) and args "-size 3 4 file -v", the
   * result is "-size 3 4 -v" and args keeps "file". Collected tokens are removed rather than
   * skipped, so i advances only past kept tokens.
   */
  public String[] getRemainingOptions(Object[][] noArg){
    Vector opt= new Vector();
    for (int i=0; i<args.size(); ){
      int n;
      if(noArg != null && (n=getMatch((String)args.elementAt(i),noArg)) != -1){
    	// Runs count+1 times, covering the option itself plus its values; a shortage prints an
    	// info message and stops collecting that option.
    	for (int k=0; k<(Integer)noArg[n][1]+1; k++){
          if(args.size() > i){
 			opt.addElement(args.elementAt(i));
            odelete(i,1);
          }else{
          	Msg.infoln("Insuffisient options argument for "+noArg[n][0]);
    	  	break;
		  }
    	}
      }else if(isOption((String)args.elementAt(i))){
      	 opt.addElement(args.elementAt(i));
      	 odelete(i,1);
      }else i++;
    }
    String[] ret=new String[opt.size()];
    opt.copyInto(ret);
    return ret;
  }

  /**
   * @deprecated use {@link #getArgs(String,int,int)} 
   */
  public String[] getSomeArgs(String arg, int min, int max){
    Msg.errln("warning: This program is using Cmdline.getSomeArgs() which is deprecated!");
    return getArgs(arg,min,max);
  }

  public String getVersion(){
    return version;
  }

  public float gf(String param){
    addParam(param);
    return parseFloat(delete(0,1));
  }

  public float gf(String option, float dft, String explanation){
    String[] optMeta = addOption(option,"<float>",explanation,dft);
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta, Float.valueOf(odelete(i,2)).floatValue());
    }catch(NumberFormatException e){
      setError("Bad float number following option "+option+" !",e);
      return dft;
    }
  }

  public Font gfont(String param){
    addParam(param);
    return parseFont(delete(0,1));
  }

  public Font gfont(String option, Font dft, String explanation){
    String[] optMeta = addOption(option,"font",explanation,(dft == null ? null : dft.toString()));
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta, Str.parseFont(odelete(i,2)));
    }catch(IllegalArgumentException e){
      setError("Bad font-spec following option "+option+" !",e);
      return dft;
    }
  }

  public int ghex(String param){
    addParam(param);
    return parseHexa(delete(0,1));
  }

  /**
   * The value is read in base 16 with no prefix: "ff" gives 255, and "0x10" is rejected as a bad
   * number.
   */
  public int ghex(String option, int dft, String explanation){
    String[] optMeta = addOption(option,"<hexa-number>",explanation,dft);
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta,Integer.valueOf(odelete(i,2),16).intValue());
    }catch(NumberFormatException e){
      setError("Bad integer number following option "+option+" !",e);
      return dft;
    }
  }

  public int gi(String param){
    addParam(param);
    return parseInt(delete(0,1));
  }

  public int gi(String option, int dft, String explanation){
    String[] optMeta = addOption(option,"<integer>",explanation,dft);
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta, Integer.valueOf(odelete(i,2)).intValue());
    }catch(NumberFormatException e){
      setError("Bad integer number following option "+option+" !",e);
      return dft;
    }
  }

  public Inequality gineq(String param){
    addParam(param);
    return parseInequality(delete(0,1));
  }

  public Inequality gineq(String option, Inequality dft, String explanation){
    String[] optMeta = addOption(option,"inequality",explanation,(dft == null ? null : dft.toString()));
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta,new Inequality(odelete(i,2)));
    }catch(IllegalArgumentException e){
      setError("Bad iequality following option "+option+" !",e);
      return dft;
    }
  }


  public Minmax gminmax(String param){
    addParam(param);
    return parseMinmax(delete(0,1));
  }

  public Minmax gminmax(String option, Minmax dft, String explanation){
    String[] optMeta = addOption(option,"<min/max>",explanation,(dft == null ? null : dft.toString()));
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta,new Minmax(odelete(i,2)));
    }catch(IllegalArgumentException e){
      setError("Bad min/max following option "+option+" !",e);
      return dft;
    }
  }

  public MinmaxBox gminmaxbox(String param){
    addParam(param);
    return parseMinmaxBox(delete(0,1));
  }

  public MinmaxBox gminmaxbox(String option, MinmaxBox dft, String explanation){
    String[] optMeta = addOption(option,"<min/max>",explanation,(dft == null ? null : dft.toString()));
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta, MinmaxBox.valueOf(odelete(i,2)));
    }catch(IllegalArgumentException e){
      setError("Bad min/max following option "+option+" !",e);
      return dft;
    }
  }

  public Motion gmot(String param){
    addParam(param);
    return parseMotion(delete(0,1));
  }

  public Motion gmot(String option, Motion dft, String explanation){
    String[] optMeta = addOption(option,"motion",explanation,(dft == null ? null : dft.toString()));
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta, Str.parseMotion(odelete(i,2)));
    }catch(IllegalArgumentException e){
      setError("Bad motion following option "+option+" !",e);
      return dft;
    }
  }

  /**
   * Shorthand for the -o option holding an output file name.
   */
  public String gout(String dft){
    return gsf("-o",dft,"output file name");
  }

  public Timerange grange(String param){
    addParam(param);
    return parseTimerange(delete(0,1));
  }

  public Timerange grange(String option, Timerange dft, String explanation){
    String[] optMeta = addOption(option,"time-range",explanation,(dft == null ? null : dft.toString()));
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta, new Timerange(odelete(i,2)));
    }catch(IllegalArgumentException e){
      setError("Bad time-range following option "+option+" !",e);
      return dft;
    }
  }

  /**
   * Returns the raw token. The result is null if no token is left, which also sets "Too few
   * arguments !", or if an error was already pending.
   */
  public String gs(String param){
    addParam(param);
    return delete(0,1);
  }

  public String gs(String option, String explanation){
  	return gs(option,(String)null,explanation);
  }

  public String gs(String option, String dft, String explanation){
    String[] optMeta = addOption(option,"<string>",explanation,dft);
    int i=getIndex(option,1);
    if(i==-1) return dft;
    return optDfl(optMeta,odelete(i,2));
  }
  
  /**
   * Like the three-argument gs, but with a caller-chosen value name shown in usage.
   */
  public String gs(String option, String name, String dft, String explanation){
    String[] optMeta = addOption(option,name,explanation,dft);
    int i=getIndex(option,1);
    if(i==-1) return dft;
    return optDfl(optMeta,odelete(i,2));
  }  

  public String gsf(String option, String dft, String explanation){
    String[] optMeta = addOption(option,"<filename>",explanation,dft);  	
    int i=getIndex(option,1);
    if(i==-1) return dft;
    return optDfl(optMeta,odelete(i,2));
  }

  public ScreenGeometry gsgeom(String param){
    addParam(param);
    return parseScreenGeometry(delete(0,1));
  }

  /**
   * Parsing needs dft as the base for the new geometry. With a null dft the method returns null
   * before removing the option, so its tokens stay in args.
   */
  public ScreenGeometry gsgeom(String option, ScreenGeometry dft, String explanation){
    String[] optMeta = addOption(option,"WxH+X+Y",explanation,(dft == null ? null : dft.toString()));
    int i=getIndex(option,1);
    if(i==-1) return dft;
    if(dft==null) return null;
    try{
      return optDfl(optMeta, new ScreenGeometry(odelete(i,2),dft));
    }catch(IllegalArgumentException e){
      setError("Bad scr-geom following option "+option+" !",e);
      return dft;
    }
  }

  public Vector3 gv3(String param){
    addParam(param);
    return parseVector3(delete(0,1));
  }

  public Vector3 gv3(String option, Vector3 dft, String explanation){
    String[] optMeta = addOption(option,"<x,y,z>",explanation,(dft == null ? null : dft.toString()));
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta, new Vector3(odelete(i,2)));
    }catch(IllegalArgumentException e){
      setError("Bad x,y,z following option "+option+" !",e);
      return dft;
    }
  }

  public Vcolor gvcol(String param){
    addParam(param);
    return parseVcolor(delete(0,1));
  }

  public Vcolor gvcol(String option, Vcolor dft, String explanation){
    String[] optMeta = addOption(option,"<r,g,b>(0<rgb<1)",explanation,(dft == null ? null : dft.toString()));
    int i=getIndex(option,1);
    if(i==-1) return dft;
    try{
      return optDfl(optMeta, new Vcolor(odelete(i,2)));
    }catch(IllegalArgumentException e){
      setError("Bad x,y,z following option "+option+" !",e);
      return dft;
    }
  }

  /**
   * A token is an option when it starts with optionChar, has at least two characters, and its
   * second character is not in nonOptionChars: "-x" qualifies, "-" and "-5" do not. A null
   * optionChar turns option detection off entirely.
   */
  public final boolean isOption(String arg){
    if(optionChar == null || !arg.startsWith(optionChar) || arg.length()<2) return false;
    char ch=arg.charAt(1);
    if (nonOptionChars.indexOf(ch) != -1) return false;//for minus-number
    
    return true;
  }

  /**
   * Removal without the option check, used for option values so that a value such as "-abc" is
   * accepted.
   */
  private String odelete(int i, int n){
    return delete(i,n,false);
  }
  
  /**
   * The optDfl family writes the value actually used into slot 3 of the option metadata, so usage
   * shows it after "Default is", and returns the value unchanged. The object versions store the
   * value's toString.
   */
  static float optDfl(String[] optMeta, float dft){
  	optMeta[3]=String.valueOf(dft);
  	return dft;
  }

  static int optDfl(String[] optMeta, int dft){
  	optMeta[3]=String.valueOf(dft);
  	return dft;
  }

  static Color optDfl(String[] optMeta, Color dft){
  	optMeta[3]=dft.toString();
  	return dft;
  }

  static Font optDfl(String[] optMeta, Font dft){
  	optMeta[3]=dft.toString();
  	return dft;
  }

  static String optDfl(String[] optMeta, String dft){
  	optMeta[3]=dft;
  	return dft;
  }

  static Date optDfl(String[] optMeta, Date dft){
  	optMeta[3]=dft.toString();
  	return dft;
  }

  static Inequality optDfl(String[] optMeta, Inequality dft){
  	optMeta[3]=dft.toString();
  	return dft;
  }

  static Minmax optDfl(String[] optMeta, Minmax dft){
  	optMeta[3]=dft.toString();
  	return dft;
  }

  static MinmaxBox optDfl(String[] optMeta, MinmaxBox dft){
  	optMeta[3]=dft.toString();
  	return dft;
  }

  static Motion optDfl(String[] optMeta, Motion dft){
  	optMeta[3]=dft.toString();
  	return dft;
  }

  static ScreenGeometry optDfl(String[] optMeta, ScreenGeometry dft){
  	optMeta[3]=dft.toString();
  	return dft;
  }

  static Timerange optDfl(String[] optMeta, Timerange dft){
  	optMeta[3]=dft.toString();
  	return dft;
  }

  static Vcolor optDfl(String[] optMeta, Vcolor dft){
  	optMeta[3]=dft.toString();
  	return dft;
  }

  static Vector3 optDfl(String[] optMeta, Vector3 dft){
  	optMeta[3]=dft.toString();
  	return dft;
  }

  static boolean optDfl(String[] optMeta, boolean dft){
  	optMeta[3]=String.valueOf(dft);
  	return dft;
  }

  /**
   * The parse family turns a null token (none left, or an error pending) into null or 0 without a
   * new error. A malformed token records a "Bad ..." message and yields the same fallback, leaving
   * the decision to check().
   */
  public Color parseColor(String s){
  	if (s==null) return null;
  	try{
      return Str.parseColor(s);
    }catch(IllegalArgumentException e){
      setError("Bad Color : "+s+" !");
      return null;
    }
  }

  public Date parseDate(String s){
  	if (s==null) return null;
    try{
      return Str.parseDate(s);
    }catch(IllegalArgumentException e){
      setError("Bad Date : "+s+" !");
      return null;
    }
  }

  public float parseFloat(String s){
  	if (s==null) return (float)0;
    try{
      return Float.valueOf(s).floatValue();
    }catch(NumberFormatException e){
      setError("Bad float number: "+s+" !");
      return 0;
    }
  }

  public Font parseFont(String s){
  	if (s==null) return null;
    try{
      return Str.parseFont(s);
    }catch(IllegalArgumentException e){
      setError("Bad Font : "+s+" !");
      return null;
    }
  }

  /**
   * Base 16 like ghex, so "ff" gives 255.
   */
  public int parseHexa(String s){
  	if (s==null) return 0;
    try{
      return Integer.valueOf(s,16).intValue();
    }catch(NumberFormatException e){
      setError("Bad integer number: "+s+" !");
      return 0;
    }
  }

  public Inequality parseInequality(String s){
  	if (s==null) return null;
    try{
      return new Inequality(s);
    }catch(IllegalArgumentException e){
      setError("Bad Inequality : "+s+" !");
      return null;
    }
  }

  public int parseInt(String s){
  	if (s==null) return 0;
    try{
      return Integer.valueOf(s).intValue();
    }catch(NumberFormatException e){
      setError("Bad integer number: "+s+" !");
      return 0;
    }
  }

  public Minmax parseMinmax(String s){
  	if (s==null) return null;
    try{
      return new Minmax(s);
    }catch(IllegalArgumentException e){
      setError("Bad Minmax : "+s+" !");
      return null;
    }
  }

  public MinmaxBox parseMinmaxBox(String s){
  	if (s==null) return null;
    try{
      return MinmaxBox.valueOf(s);
    }catch(IllegalArgumentException e){
      setError("Bad MinmaxBox : "+s+" !");
      return null;
    }
  }

  public Motion parseMotion(String s){
  	if (s==null) return null;
    try{
      return Str.parseMotion(s);
    }catch(IllegalArgumentException e){
      setError("Bad Motion : "+s+" !");
      return null;
    }
  }

  public ScreenGeometry parseScreenGeometry(String s){
  	if (s==null) return null;
    try{
      return new ScreenGeometry(s);
    }catch(IllegalArgumentException e){
      setError("Bad ScreenGeometry : "+s+" !");
      return null;
    }
  }

  public Timerange parseTimerange(String s){
   	if (s==null) return null;
   	try{
      return new Timerange(s);
    }catch(IllegalArgumentException e){
      setError("Bad Timerange : "+s+" !");
      return null;
    }
  }

  public Vcolor parseVcolor(String s){
  	if (s==null) return null;
    try{
      return new Vcolor(s);
    }catch(IllegalArgumentException e){
      setError("Bad Vcolor : "+s+" !");
      return null;
    }
  }

  public Vector3 parseVector3(String s){
  	if (s==null) return null;
    try{
      return new Vector3(s);
    }catch(IllegalArgumentException e){
      setError("Bad Vector3 : "+s+" !");
      return null;
    }
  }

  /**
   * The long format prints the version as stored. The short format lowercases it and abbreviates
   * ver., alpha and beta in the version field itself, so later usage output also shows the
   * shortened text. With no version set, a notice goes to stderr.
   */
  public void printVersion(boolean longFormat){
  	if(version != null){
  	  if(!longFormat){
  		version = version.toLowerCase();
  		version = Str.replaceWithPattern(version,"ver.","v",1);
  		version = Str.replaceWithPattern(version,"alpha","a",1);
  		version = Str.replaceWithPattern(version,"beta","b",1);
	  }
      System.out.println(version);
    }else{
      System.err.println("Version Number Unknown");
    }
  }

  public void setArgExplanation(String[] argExplanation){
    this.argExplanation = argExplanation;
  }

  public void setCmdname(String cmdname){
    this.cmdname = cmdname;
  }

  public void setDescription(String[] description){
    this.description = description;
  }
  

  /**
   * Keeps only the latest message; the flag stays set.
   */
  public void setError(String mesg){
    error=true;
    errorMesg=mesg;
  }

  /**
   * Appends the exception's message in parentheses after mesg.
   */
  public void setError(String mesg, Exception e){
    setError(mesg+" ("+e.getMessage()+")");
  }

  public void setExamples(String[] examples){
  	this.examples=examples;
  }

  public static void setExitEnabled(boolean sw){
    exitEnabled = sw;
  }

  public void setNonOptionChars(String nonOptionChars){
    this.nonOptionChars = nonOptionChars;
  }

  public void setOptionAddMode(boolean optionAddMode){
    this.optionAddMode = optionAddMode;
  }

  public void setOptionChar(String optionChar){
    this.optionChar = optionChar;
  }

  public void setVersion(String version){
    this.version = version;
  }


  /**
   * Runs from the constructor, so built-in flags are removed before any caller getter runs.
   * Outside debug mode, add mode is turned off so the built-ins stay out of usage; -help turns it
   * back on.
   */
  public void standardOptions(){
    if (gb("-debug","debug mode")) Debug.setDebugMode(true);
    if (!Debug.debug) setOptionAddMode(false);
    // The else-if chain tests the next flag only when the earlier ones are absent, so only the
    // first present flag of the chain is consumed. A later one stays in args, and check() reports
    // it as a bad option.
    if (gb("-version","prints out long version number")){
      printVersion(true);
      // With exit disabled, construction continues and the caller's getters run as usual.
      if(exitEnabled) System.exit(0);
    }else if (gb("-ver","prints out short version number")){
      printVersion(false);
      if(exitEnabled) System.exit(0);
    }else if (gb("-help","printout help message")){
      helpMode=true;
      setOptionAddMode(true); 
    }else if (gb("-h","also printout help message")){
      helpMode=true;
    }else if (gb("-silent","silent mode")){
      Msg.set(false,false,false);
    }else if (gb("-verbose","verbose mode")){
      Msg.set(true,true,false);
    }else if (gb("-noerr","set Debug.errorDetectionLevel as 0")){
      Debug.setErrorDetectionLevel(0);
    }else if (gb("-console","Messages by Msg class is displayed on a Console window")){
      Msg.setWindowMode(true);
    }else if (gb("-con","Messages by Msg class is displayed on a Console window")){
      Msg.setWindowMode(true);
    }
    // -name overrides the command name shown in usage.
    String buf = gs("-name", (String)null, "Command Name");
    if(buf != null) cmdname = buf;    
    // The first gb call already removed one -debug, so this returns Msg.dbgFlag unchanged unless
    // -debug was given twice; in add mode it also lists -debug in usage.
    Msg.dbgFlag = gb("-debug", Msg.dbgFlag, "debug mode");
    // Re-enables listing so that options registered by the caller appear in usage.
    setOptionAddMode(true); 
  }

  /**
   * Turns a spec such as "-size:2" into rows of name and value count, splitting entries with
   * Str.toArray on " ,". An entry that splits on ":" into one part counts 0, two parts take the
   * number after the colon, and more parts throw.
   */
  Object[][] toOptList(String noArg){
    String[] buf=Str.toArray(noArg," ,");
    Object[][] ret=new Object[buf.length][2];
    for (int i=0; i<buf.length; i++){
      String[] a=Str.toArray(buf[i],":");
      Integer num;
      if(a.length==1) num=new Integer(0);
      else if(a.length==2) num = Integer.valueOf(a[1]);
      else throw new IllegalArgumentException("Bad Options Definision "+buf[i]);
      ret[i][0] = a[0];
      ret[i][1] = num;
    }
    return ret;
  }

  /**
   * Debug dump of the remaining tokens and the recorded options and parameters.
   */
  public String toString(){
    StringBuffer buf = new StringBuffer();
    buf.append("args="+args+"\n");
    buf.append("options="+options+"\n");
    buf.append("params="+params+"\n");
    return buf.toString();
  }

  /**
   * Prints the error message, or the description block when there is no error or help was asked
   * for. It then prints the usage line, the options with their recorded values, the explanations
   * and the examples. Never returns: it exits with status 1 or throws.
   */
  public void usage(){
    // No user tokens at all means the help screen is shown rather than an error message.
    if(originalNumArgs==0) helpMode=true;
    if(error && !helpMode){
      Msg.errln();
      Msg.err("Argument error: ");
      Msg.err(errorMesg);
      Msg.errln();
    }else if(description != null){
      Msg.errln("**** Description *****************************************");
      Msg.errln("  "+cmdname);
      for (int i=0; i<description.length; i++){
      	   if (description[i].length()>0) Msg.errln("  "+description[i]);
      }
      if(version!=null)  Msg.err("    "+version);
      Msg.errln(" --Java implementation.");
      Msg.errln("**********************************************************");
    }
    if(options.size()>0) Msg.err("usage: "+cmdname+" [Options]");
    else Msg.err("usage: "+cmdname+" ");
    for (int i=0; i<params.size(); i++) {
      Msg.err("   "+(String)params.elementAt(i));
    }
    Msg.errln();
    if(options.size()>0){
      Msg.errln("  [Options]:");
      for (int i=0; i<options.size(); i++){
        String[] a=(String[])options.elementAt(i);
        Msg.err("    "+a[0]+" "+a[1]+": "+a[2]);
        // The value shown is the default, or the value parsed from the command line when optDfl
        // overwrote it.
        if(a[3] != null) Msg.errln("(Default is "+a[3]+")"); 
       	else Msg.errln();
      }
    }
    if(argExplanation != null){
    	for (int i=0; i< argExplanation.length; i++){
    		Msg.errln("  "+argExplanation[i]);
    	}
    }
    if(examples != null){
      Msg.errln("-- Examples ----------------------------------------------");    	
      // Each example is prefixed with cmdname; null entries are skipped and empty ones print a
      // blank line.
      for (int i=0; i< examples.length; i++) if (examples[i] != null){
        if(examples[i].length() == 0) Msg.errln();
        else Msg.errln("  "+cmdname+" "+examples[i]); 
      }
      Msg.errln("----------------------------------------------------------");    	
    }
    if(exitEnabled) System.exit(1);
    // Reached only with exit disabled, so embedding code can catch the failure instead of the
    // process ending.
    throw new IllegalArgumentException("Command argument error!");
  }
}
