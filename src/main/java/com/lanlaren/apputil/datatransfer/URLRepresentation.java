/*
 * Wraps a URL string, or a space-separated list of them, used as the text of data transfers. Every
 * constructor except the Vector one funnels into parse. parse strips the "$urlreps@" transfer
 * prefix, treats text with no scheme before its first '/' as a file path, and splits "urlreps:"
 * lists into multiForm. A single URL sets singleForm and leaves multiForm null, while a list sets
 * multiForm and leaves singleForm null, so isMultiForm decides which accessors apply.
 * toExternalForm adds the prefix back for transfer.
 */
package com.lanlaren.apputil.datatransfer;

import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

/**
   URLRepresentation is used to represent a URL transfer.
   Its external form is prefixed with the "$urlreps@" string.
   A multi-form representation ("urlreps:" prefix) holds a sequence
   of URLs separated by spaces.
 */

public class URLRepresentation {
    /**
     * url is the full parsed form; singleForm equals it for a single URL; multiForm holds the
     * split list items.
     */
    String url;
    String singleForm;
    String[] multiForm;
    static final String MUILT_DELIMITER = " ";
    public URLRepresentation(String str){
	parse(str);
    }
    public URLRepresentation(URL url){
	parse(url.getPath());
    }
    /**
     * Registers the resource with the default manager and wraps the "object:" URL it returns.
     */
    public URLRepresentation(Resource rsrc) throws ResourceException{
	parse(ResourceManager.register(rsrc));
    }
    /**
     * Joins the printed query with '?', or with '&' when the URL already has a query.
     */
    public URLRepresentation(URLRepresentation urlorg, URLQuery query){
	if(urlorg.url.indexOf('?') == -1){
	    parse(urlorg.url + '?' + query);
	}
	else {
	    parse(urlorg.url + '&' + query);
	}
    }
    /**
     * argstr gains a trailing '?' (no existing query) or '&' (existing query) when it lacks one.
     * In the first case it is appended with no separator, so "file:/a" with "?x=1" becomes
     * "file:/a?x=1?".
     */
    public URLRepresentation(URLRepresentation urlorg, String argstr){
	if(urlorg.url.indexOf('?') == -1){
	    if(!argstr.endsWith("?")){
		argstr += "?";
	    }
	    parse(urlorg.url + argstr);
	}
	else {
	    if(!argstr.endsWith("&")){
		argstr += "&";
	    }
	    parse(urlorg.url + '&' + argstr);
	}
    }
    /**
       Given a vector of URLRepresentations, generate a single form
       multi-form URLRepresentation of the sequence.
     */
    public URLRepresentation(Vector urls){
	// Nested multi-form items are flattened, so each element of multiForm is a single URL.
	Vector sforms = new Vector();
	for(int i = 0; i < urls.size(); i++){
	    Object obj = urls.elementAt(i);
	    if(!(obj instanceof URLRepresentation)){
		throw new RuntimeException
		    (i + "th item is not a URLRepresentation!");
	    }
	    URLRepresentation curl = (URLRepresentation)obj;
	    if(curl.isMultiForm()){
		int n = curl.getMultiFormItemCount();
		for(int j = 0; j < n; j++){
		    sforms.addElement(curl.getMultiFormItemAt(j));
		}
	    }
	    else {
		sforms.addElement(curl.toSingleForm());
	    }
	}
	multiForm = new String[sforms.size()];
	sforms.copyInto(multiForm);
	// Builds "urlreps:" followed by the items joined with single spaces, for example
	// "urlreps:file:/a file:/b"; an empty vector gives just "urlreps:".
	url = "urlreps:";
	for(int i = 0; i < multiForm.length; i++){
	    if(i != 0) url += " ";
	    url += multiForm[i];
	}
    }
    void parse(String str){
	if(str.startsWith("$urlreps@")){
	    str = str.substring(9);
	}

	// The indices are taken before backslashes become slashes, so on Windows "C:\x" has ':' at
	// index 1 and no '/', and is kept as "C:/x" with scheme "C".
	int oind = str.indexOf(':');
	int sind = str.indexOf('/');
	if(System.getProperty("os.name").toLowerCase().indexOf("win") != -1){
	    str = str.replace('\\', '/');
	}
	// A ':' counts as a scheme separator only before any '/', so "/tmp/a:b" becomes
	// "file:/tmp/a:b".
	if(oind != -1 && (sind == -1 || oind < sind)){
	    this.url = str;
	    if(this.url.startsWith("urlreps:")){
		singleForm = null;
		parseForMulti(this.url);
	    }
	    else {
		singleForm = this.url;
	    }
	}
	else {
	    // No scheme given: treat it as a file path
	    url = "file:" + str;
	    singleForm = this.url;
	}
    }
    void parseForMulti(String buff){
	// Drops the 8-character "urlreps:" prefix; the tokenizer skips repeated spaces, so no item is
	// empty.
	buff = buff.substring(8);
	multiForm = toArray(buff, MUILT_DELIMITER);
    }
    public boolean isMultiForm(){
	return multiForm != null;
    }
    public String toSingleForm(){
	return singleForm;
    }
    public int getMultiFormItemCount(){
	if(multiForm == null) return 0;
	else return multiForm.length;
    }
    public String getMultiFormItemAt(int loc){
	return multiForm[loc];
    }
    /**
     * Empty or delimiter-only input gives a zero-length array.
     */
    public final static String[] toArray(String str, String delim){
	StringTokenizer toan = new StringTokenizer(str, delim);
	String[] rv = new String[toan.countTokens()];
	for(int i = 0; i < rv.length; i++){
	    rv[i] = toan.nextToken();
	}
	return rv;
    }
    /**
       Returns the url without its "file:" prefix, if any.
     */
    public String toFilePath(){
	if(url.startsWith("file:")){
	    return url.substring(5);
	}
	else return url;
    }
    public String toTitleString(){
	return url;
    }
    public String toExternalForm(){
	return "$urlreps@" + url;
    }
    public String toString(){
	return toExternalForm();
    }
    public String toURLString(){
	return url;
    }
    /**
     * Case-sensitive prefix test; a null str throws NullPointerException.
     */
    public static boolean isURLRepresentation(String str){
	return str.startsWith("$urlreps@");
    }
    /**
     * Compares the url strings. Being an overload with a URLRepresentation parameter, it is chosen
     * only when the argument's static type is URLRepresentation.
     */
    public boolean equals(URLRepresentation urlrep){
	return urlrep != null && url.equals(urlrep.url);
    }
}
