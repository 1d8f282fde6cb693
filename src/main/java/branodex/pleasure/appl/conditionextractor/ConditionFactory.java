/*
 * Turns command-line arguments and a settings file into a date and time condition tree plus
 * extraction settings, all pushed into a ConditionExtractor. set parses the arguments, opens the
 * settings file through InputFileReader and runs makeCondition. makeCondition reads, in this
 * order, the target database, weekday, excluded, additional and time-of-day tables, the extraction
 * term, the averaging, the output type and the tag rows. Failures surface as an Exception whose
 * message is a numeric code. getLogicFormula is public and separate; it looks tags up in the
 * extractor's destination database, so it must run after set.
 */
package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;
import branodex.formula.Context;
import branodex.formula.dateconditions.Condition;
import branodex.formula.dateconditions.ConditionAnd;
import branodex.formula.dateconditions.ConditionBaseDate;
import branodex.formula.dateconditions.ConditionCollection;
import branodex.formula.dateconditions.ConditionDate;
import branodex.formula.dateconditions.ConditionFalse;
import branodex.formula.dateconditions.ConditionNot;
import branodex.formula.dateconditions.ConditionOr;
import branodex.formula.dateconditions.ConditionTime;
import branodex.formula.dateconditions.ConditionTrue;
import branodex.formula.dateconditions.ConditionWeek;
import branodex.formula.expressions.ExpressionConditionalOr;
import branodex.formula.expressions.ExpressionTest;
import branodex.formula.expressions.ParseException;
import branodex.pleasure.database.EXPleasureDB;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConditionFactory {
    String       inputFile   ="";
    ConditionAnd condBase;
    InputFileReader ifr   ;
    StaticMethod SM;
    String targetDB;

    /**
     * Extraction term read by setExtractTerm, later widened by selectDate to cover every
     * additional date.
     */
    Date startDate;
    Date endDate;

    String outputFile = "";

    /**
     * Path given by -p; left empty, the import-date clause becomes ConditionTrue and filters
     * nothing.
     */
    private String importDateFile="";

    ConditionExtractor extractor;

   
    /**
     * The extractor must be stored first because extractFiles already passes the -o and -l values
     * to it.
     */
    public void set(String[] arg,ConditionExtractor extractor) throws Exception {
        
        this.extractor = extractor;
        extractFiles(arg);
        
        ifr = new InputFileReader(inputFile);
        
        makeCondition();
    }
    
    
    private void makeCondition()  throws Exception {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // The destination database is set before anything else; getLogicFormula later reads it
        // back through getDestDB.
        extractor.setDestDB(readTargetDB());
        Condition condWeek = makeWeekCond();

        Condition condExceptDate;
        // The exceptdate, additionaldate and time tables must exist in the settings file, since
        // makeDateCond throws on a missing table and each failure is mapped to its own code; an
        // existing but empty table only yields null.
        try{
            condExceptDate = makeDateCond("exceptdate","yyyy/MM/dd", new ConditionDate());
        }catch(Exception e){
            throw new Exception( "302");
        }

        Condition condAddDate;
        try{
            condAddDate = makeDateCond("additionaldate","yyyy/MM/dd", new ConditionDate());
        }catch(Exception e){
            throw new Exception( "317");
        }

        Condition condTime;
        try{
            condTime = makeCondTime();
        }catch(Exception e){
            throw new Exception( "318");
        }

        Condition condImportDate = makeImportDate();


        setExtractTerm();
        // condTerm is built from the term as written, before selectDate widens startDate and
        // endDate, so only the extractor's start and end dates include the additional dates.
        ConditionDate condTerm = new ConditionDate();
        condTerm.setName("condTerm"+sdf.format(startDate)+"-"+sdf.format(endDate));
        condTerm.setDate(startDate,endDate);

        // Needs setExtractTerm to have run first, since selectDate compares against startDate and
        // endDate.
        if(condAddDate != null){
            selectDate((ConditionCollection)condAddDate);
        }

        extractor.setStartDate(startDate);
        extractor.setEndDate  (endDate);

        // The tree is OR(TWETRoot, ATRoot): a moment passes if it lies in the term, on a chosen
        // weekday, outside every excepted date, at a listed time and on an imported date, or if it
        // falls on an additional date at a listed time.
        ConditionAnd c1 = new ConditionAnd();
        c1.setName("TWETRoot");
        if (condTerm != null) c1.addCondition(condTerm);
        if (condWeek != null){
            String hoge=condWeek.getName();
            c1.addCondition(condWeek);
        }

        if(condExceptDate != null){
            Condition c =  new ConditionNot(condExceptDate);
            c.setName("Not exceptDateRoot");
            c1.addCondition(c);
        }

        if(condTime != null) c1.addCondition(condTime);
        c1.addCondition(condImportDate);


        ConditionAnd c2 = new ConditionAnd();
        c2.setName("ATRoot");
        // With no additional dates a ConditionFalse stops the ATRoot branch from matching
        // anything.
        if(condAddDate == null){
            ConditionFalse c =  new ConditionFalse();
            c.setName("AddDate False");
            c2.addCondition(c);
        }else{
            c2.addCondition(condAddDate);
        }
        if(condTime != null) c2.addCondition(condTime);


        ConditionOr c0 = new ConditionOr();
        c0.setName("Root All");
        c0.addCondition(c1);
        c0.addCondition(c2);

        extractor.setCondition(c0);
        getAverageTime();

        getOutputType();

        getTags(extractor);
    }


    /**
     * Values from getValue arrive lowercased, so "DAY" also selects per-day output; a missing key
     * falls back to "all", and any other word gives 327.
     */
    private void getOutputType() throws Exception {
        String outputType;
        try{
            outputType = ifr.getValue("outputtype");
        }catch(Exception e){
            outputType = "all";
        }

        try{
            // 1 = output per day, 0 = output all
            if(outputType.equals("day")){
                extractor.setOutputType(1);
            }else if(outputType.equals("all") || outputType.equals("")){
                extractor.setOutputType(0);
            }else{
                throw new Exception();
            }

        }catch(Exception e){
            throw new Exception( "327");
        }
    }


    /**
     * Both keys must be present and in yyyy/MM/dd form, otherwise 314.
     */
    private void setExtractTerm()  throws Exception{
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try{
            startDate    = sdf.parse(ifr.getValue("extractstartdate"));
            endDate      = sdf.parse(ifr.getValue("extractenddate")  );
        }catch(Exception e){
            throw new Exception( "314");
        }
    }


    /**
     * The value is either a plain number of seconds or a number followed by "month": "3month" is
     * cut to "3" and sets type 1 with term 3, while "3 month" leaves "3 ", which parseInt rejects,
     * giving 321.
     */
    private void getAverageTime()  throws Exception{
        try{
            String aveStr = ifr.getValue("averagesec").toLowerCase();
            int mPos = aveStr.indexOf("month");

            // averaging type: 0 = seconds, 1 = months
            if(mPos<0){
              extractor.setAveragetType(0);
              extractor.setAverageTerm(Integer.parseInt(aveStr));
            }else{
                String monthStr = aveStr.substring(0,mPos);
                extractor.setAveragetType(1);
                extractor.setAverageTerm(Integer.parseInt(monthStr));
            }

        }catch(Exception e){
            throw new Exception( "321");
        }
    }
    
    
    /**
     * Each line of the file is one yyyy/MM/dd day, added as a one-day ConditionDate to an OR; an
     * unreadable file or a bad line gives 325.
     */
    private Condition makeImportDate() throws Exception{
        if(importDateFile.equals(""))
            return new ConditionTrue();
        
        ConditionOr condition = new ConditionOr();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try{
            BufferedReader br = new BufferedReader(new FileReader(importDateFile));
            String line = br.readLine();
            
            for(; line !=null; line = br.readLine()){
                Date date = sdf.parse(line);
                if(date == null)
                    throw new Exception("325");
                ConditionDate cd = new ConditionDate();
                cd.setDate(date,date);
                condition.addCondition(cd);
            }
            br.close();
            return condition;
        }catch(Exception e){
            throw new Exception("325");
        }
    }


    /**
     * Only the first comma-separated cell of each row is kept, and rows are joined with no
     * separator, so rows "a &&" and "b" give "a &&b"; a missing table yields an empty string.
     */
    private String getLogicFormulaStr(){
        Vector table = ifr.getTable("logicformula");
        if(table == null){
            return "";
        }else{
            Iterator irow = table.iterator();
            String formula = "";

    	    while(irow.hasNext()){
        	    Iterator icol = ((Vector)irow.next()).iterator();
    	        formula +=(String)icol.next();
    	    }
    	    return formula.trim();
        }
    }


    /**
     * An empty formula is parsed as "true", and a parse error is printed and reported as 326. Each
     * reference the parse registers in the TagResouce must name a tag that exists in the
     * destination database, compared by file name only, or the code is 323.
     */
    public void getLogicFormula() throws Exception{
        String formula = getLogicFormulaStr();
        TagResouce rr = new TagResouce();
        Context cont;
        if( (formula == null) || formula.equals("") ){
            cont = new Context("true",rr);
        }else {
            cont = new Context(formula,rr);
        }

        ExpressionTest etFormula = new ExpressionConditionalOr();
        try{
            etFormula = new ExpressionConditionalOr(cont);
        }catch(ParseException e){
            System.out.println(e.getMessage());
            throw new Exception("326");
        }

        extractor.setLogicFormula(etFormula);

        EXPleasureDB db = extractor.getDestDB();
        Enumeration enumeration = rr.referances();
        while (enumeration.hasMoreElements()) {
            String refer = (String) enumeration.nextElement();
            String tag=StaticMethod.extractFileNameOnly(refer);
            if( !db.existsTag(tag) )
                throw new Exception("323");
            rr.setReferance(refer);
        }

        extractor.setTagResource(rr);

    }
    

    /**
     * Reads the time table with HH:mm:ss patterns, cloning one ConditionTime per row.
     */
    private Condition makeCondTime() throws Exception{
        ConditionOr condTime =(ConditionOr)makeDateCond("time","HH:mm:ss", new ConditionTime());


        if(condTime != null){
            Iterator it = condTime.getIterator();
            if(!it.hasNext()){
                ConditionTime ct = new ConditionTime();
                ct.setName("time-all");
                ct.setDate(new Date(0L),new Date(0x5265c00L));
                condTime.addCondition(ct);
            }
        }

        return condTime;
    }


    /**
     * Stretches startDate and endDate outward so the range covers each additional date's left and
     * right edges; it never narrows them.
     */
    private void selectDate(ConditionCollection condDate){
        Iterator it = condDate.getIterator();
        while (it.hasNext()) {
            ConditionDate cd = (ConditionDate)it.next();
            if (startDate.getTime() > cd.getLeftDate().getTime())
                startDate = cd.getLeftDate();
            if (endDate.getTime() < cd.getRightDate().getTime())
                endDate = cd.getRightDate();
        }
    }


    /**
     * Each row holds a tag name, then an optional offset in seconds, then optional output flags;
     * an offset of 5 is passed as 5000 ms. Flags match by substring, so "minmax" sets min and max
     * only, while "all", a missing column, or a word containing none of ave, min and max sets all
     * three. A missing table, a non-numeric offset or any other failure gives 304.
     */
    private void getTags(ConditionExtractor extractor) throws Exception {
        try{
            Vector table = ifr.getTable("tagname");
            if(table == null){throw new Exception("304");}
            Iterator irow = table.iterator();

            while(irow.hasNext()){
                Iterator icol = ((Vector)irow.next()).iterator();
                String tagname = (String)icol.next();
                int offsetTime = 0;
                if(icol.hasNext()){
                    offsetTime=new Integer((String)icol.next()).intValue();
                }else{
                    offsetTime=0;
                }
                boolean maxOut = false;
                boolean minOut = false;
                boolean aveOut = false;
                if(icol.hasNext()){
                    String outParam = (String)icol.next();
                    outParam=outParam.toLowerCase();
                    if(outParam.indexOf("all")>=0){
                        maxOut = true;
                        minOut = true;
                        aveOut = true;
                    }else{
                        if(outParam.indexOf("ave")>=0){
                            aveOut = true;
                        }
                        if(outParam.indexOf("min")>=0){
                            minOut = true;
                        }
                        if(outParam.indexOf("max")>=0){
                            maxOut = true;
                        }
                        if(!aveOut && !minOut && !maxOut){
                           maxOut = true;
                           minOut = true;
                           aveOut = true;
                        }
                    }
                }else{
                    maxOut = true;
                    minOut = true;
                    aveOut = true;
                }
                extractor.addTag(tagname,offsetTime*1000L,aveOut,minOut,maxOut);
            }
        }catch(Exception e){
            throw new Exception( "304");
        }
    }


    /**
     * Uses the first cell of the first row of the databasename table, with double quotes stripped;
     * a missing or empty table gives 303.
     */
    private String readTargetDB() throws Exception{
        try{
            Vector table = ifr.getTable("databasename");
            Iterator iter = table.iterator();
            String res= StaticMethod.delDblQuotation((String)((Vector)iter.next()).iterator().next());
            return res;
        }catch(Exception e){
            throw new Exception( "303");
        }
    }


    /**
     * condDate is only a prototype cloned for each row, so the same method builds both date and
     * time conditions. A row with one cell becomes a single-point range, and a row whose left
     * value is later than its right throws. Unparsable values propagate to the caller, which maps
     * them to a code. A missing table throws, while a table yielding no conditions returns null so
     * callers can leave that clause out.
     */
    private Condition makeDateCond(String tableName,String formatStr, ConditionBaseDate condDate) throws Exception{
        Vector table = ifr.getTable(tableName);
        if(table == null){throw new Exception();}
        Iterator irow = table.iterator();
    	SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        ConditionOr condOr = new ConditionOr();
        try{
	    	while(irow.hasNext()){
    	        Iterator icol = ((Vector)irow.next()).iterator();
                Date date1 = null;
                if(icol.hasNext()){
                	String str = (String)icol.next();
                    date1 = sdf.parse((String)str);
                }
                Date date2;
                if(icol.hasNext()){
                    date2 = sdf.parse((String)icol.next());
                    }else{
                    date2 = date1;
                }
                if(date1 != null){
                    if(date1.getTime() > date2.getTime()){
                        throw new Exception("");
                    }
                    ConditionBaseDate cbd = (ConditionBaseDate)condDate.createClone();
                    cbd.setDate(date1,date2);
                    cbd.setName(tableName+sdf.format(date1)+"-"+sdf.format(date2));
                    condOr.addCondition(cbd);
                }
            }
        }catch(Exception e){
            throw e;
        }
        Iterator it = condOr.getIterator();
        condOr.setName("OrRoot-"+tableName);
        if( it.hasNext()) {
        }else{
            condOr = null;
        }
        return condOr;
    }


    /**
     * A missing or empty extractWeek value selects all days. Otherwise the value is a
     * comma-separated list of weekday names, case-insensitive, mapped to 0 (Sunday) through 6;
     * "Monday, friday" sets 1 and 5, and any other word gives 316.
     */
    private ConditionWeek makeWeekCond() throws Exception{
        ConditionWeek cw = new ConditionWeek();
        cw.setName("week");
        StringTokenizer st;
        try{
            String weekitem=ifr.getValue("extractWeek");
            st = new StringTokenizer(weekitem,",");
        }catch(Exception e){
            cw.setAll(true);
            return cw;
        }
        // day numbers: 0 = Sunday ... 6 = Saturday
        while(st.hasMoreTokens()){
            String token = st.nextToken().trim().toLowerCase();
            if(token.equals("sunday")){
            	cw.setWeek(0);
            }else if(token.equals("monday")){
            	cw.setWeek(1);
            }else if(token.equals("tuesday")){
            	cw.setWeek(2);
            }else if(token.equals("wednesday")){
            	cw.setWeek(3);
            }else if(token.equals("thursday")){
            	cw.setWeek(4);
            }else if(token.equals("friday")){
                cw.setWeek(5);
            }else if(token.equals("saturday")){
            	cw.setWeek(6);
            }else{
                throw new Exception("316");
            }
        }
        if(cw.isEnameledWeek()){
        }else{
            cw.setAll(true);
        }
        return cw;
    }


    public String getInputfile(){
        return inputFile;
    }


    /**
     * Flags are read in pairs up to the second-to-last argument, so a flag given as the final
     * argument is ignored, and a repeated flag keeps its last value. -o and -l go straight to the
     * extractor. Without an existing -i file the code is 301; without -o it is 311.
     */
    private void extractFiles(String[] arg) throws Exception{
        try{
            for(int i = 0; i<arg.length - 1; i++){
                if(arg[i].equals("-i")){
                    inputFile  = arg[i+1];
                }

                if(arg[i].equals("-o")){
                    extractor.setOutputFile(arg[i+1]);
                    outputFile = arg[i+1];
                }

                if(arg[i].equals("-l")){
                    extractor.setLogfile(arg[i+1]);
                }

                if(arg[i].equals("-p")){
                    importDateFile = arg[i+1];
                }
            }
        }catch(Exception e){
            throw new Exception("313");
        }

        if(new File(inputFile).exists() && inputFile !=null && !inputFile.equals("")){
        }else{
            throw new Exception("301");
        }

        if(outputFile !=null && !outputFile.equals("")){
        }else{
            throw new Exception("311");
        }

    }
}
