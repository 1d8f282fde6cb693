/*
 * Sends one plain-text e-mail over SMTP with JavaMail, either from the command line or from code
 * that fills the fields. main reads the options and builds the subject and body, either from files
 * or from the remaining arguments. It then copies each value into a new MailSender through the
 * setters and calls sendMail. sendMail reads everything from the instance fields, so the setters
 * must run before it, and any field not set keeps the default declared in the class. sendMail
 * reports failures on standard output and returns normally instead of throwing.
 */
package agc.network.mail;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import std.basic.Cmdline;
import std.basic.Debug;
import std.basic.Msg;
import std.basic.Str;
import std.io.Fopen;

public class MailSender 
{
	/**
	 * Defaults used when a caller builds a MailSender and skips a setter; main replaces every one
	 * of them through the setters.
	 */
	String from="user@mail.example";
	String to="user@mail.example";
	/**
	 * null means sendMail adds no CC recipients at all.
	 */
	String cc=null;
	String host="smtp.example";
	String subject="JavaMail APIs Test";
	String msgText="This is a message body.\nHere's the second line.";
	/**
	 * When true, sendMail puts mail.debug into the session properties and turns on session debug
	 * output.
	 */
	boolean debug=false;

  /*
   * main(): collect the parameters, then send the mail.
   */
	public static void main(String[] cmdArgs) 
	throws IOException
	{
		String defaultFrom="user@mail.example";
		String defaultTo="user@mail.example";
		String defaultCc=null;
		String defaultHost="smtp.example";
		String defaultSubject="Hello!";
		String defaultSubjectFile=null;
		String defaultMsgText="This is a message body.\nHere's the second line.";
		String defaultCharset="SJIS";

		Cmdline cmdline=new Cmdline(cmdArgs);
	    String from=cmdline.gs("-from",defaultFrom,"Soruce mail address");
	    String to=cmdline.gs("-to",defaultTo,"Destination mail address");
		String cc=cmdline.gs("-cc",defaultCc,"CC List(i.e. xxx@aaa,yyy@bbb)");
	    String host=cmdline.gs("-smtp",defaultHost,
	    	"SMTP server host name");
	    String subject=cmdline.gs("-subject",defaultSubject,
	    	"Subject of the mail");
	    String subjectFile=cmdline.gs("-sbjfile",defaultSubjectFile,
	    	"Subject file");
		boolean readFiles=cmdline.gb("-file","Read from files");
		String charset=cmdline.gs("-charset",defaultCharset,
			"Character encoding of source files");
		// Positional arguments are the body lines, or with -file the names of files whose contents
		// become the body.
		String[] args=cmdline.getArgs("Messages | Files",1,99);
		String msgText;
		cmdline.check();

		//=====================================
		//  Read subject and message text
		//=====================================
    	if (subjectFile!=null) {
    		// A subject file replaces the -subject value entirely, and its text keeps the newline
    		// that readFile adds after each line.
    		subject=readFile(subjectFile,charset);
    	}
	    if (readFiles) { //=== Read from files ===
		    // Files are joined in argument order with nothing between them but the newline
		    // readFile ends each line with, so files holding "a" and "b" give "a\nb\n".
		    msgText="";
		    for (int i=0;i<args.length;i++) {
		    	String line=readFile(args[i],charset);
		    	msgText+=line;
		    	}
		} else {
			// Without -file each argument becomes one body line, so the arguments Hi and there
			// give "Hi\nthere\n".
			msgText=toMessage(args);
			}

		//=====================================
		//  Send email message
		//=====================================
    	MailSender sendmail=new MailSender();
	    sendmail.setSource(from);
	    sendmail.setDestination(to);
      	sendmail.setCC(cc);
      	sendmail.setSMTPServer(host);
      	sendmail.setSubject(subject);
      	sendmail.setMsgText(msgText);
		// The debug flag is taken from Debug.debug rather than from an option parsed above.
		sendmail.setDebug(Debug.debug);
      	sendmail.sendMail();
      	// This is printed whenever sendMail returns, because sendMail handles send errors itself
      	// and does not throw them.
      	Msg.infoln("Mail successfully sent to "+to);
	}

	/**--------------------------------------------------------------------------------
	 * Make a file into a String.
	 * @return The contents of the file, one line per "\n"
	 * @param fileName File name
	 * @param charset Input encoding
	 *---------------------------------------------------------------------------------*/
	static String readFile(String fileName,String charset) 
	throws IOException
	{
		Fopen file=new Fopen(fileName,"r");
		// charset comes from -charset, which is SJIS unless given.
		file.setEncoding(charset);
		LineNumberReader reader=file.getLineNumberReader();
		String buffer="";
		String line;
		// readLine strips line terminators, so "\n" is added back after each line; an empty file
		// returns "", and a last line without a terminator still ends with "\n".
		while ((line=reader.readLine())!=null) {
			buffer+=line;
			buffer+="\n";
			}
		file.close();
		return buffer;
	}
    
	public MailSender()
	{ 
	}

	/**
	 * Builds a MimeMessage from the fields, with one TO address, an optional CC list, the subject,
	 * the current date and a plain-text body, and sends it through the host placed in
	 * mail.smtp.host.
	 */
	public void sendMail()
	{
		//=====================================
		//  Create and send an e-mail message
		//=====================================
		// System properties (mail.smtp.port...) serve as defaults for the session.
		Properties properties=new Properties(System.getProperties());
		properties.put("mail.smtp.host",host);
		if (debug) {
		    properties.put("mail.debug",debug ? "true" : "false");
		}
		// getDefaultInstance returns the process-wide default session, and the properties from the
		// first call are the ones it keeps, so a later call with another host gets the first
		// session.
		Session session=Session.getDefaultInstance(properties,null);
	    session.setDebug(debug);

		try {
			Message message=new MimeMessage(session);
			// InternetAddress throws AddressException, a MessagingException, for a malformed
			// address, so a bad from, to or CC value lands in the catch below and nothing is sent.
			message.setFrom(new InternetAddress(from));
			InternetAddress[] to_array={ new InternetAddress(to) };
			message.setRecipients(Message.RecipientType.TO,to_array);
			if (cc!=null) {
			    // Each comma-separated CC address becomes its own InternetAddress
			    String cc_tokens[]=Str.toArray(cc,",");
			    // With zero tokens no CC header is added.
			    if (cc_tokens.length>0) {
				    InternetAddress[] cc_array=new InternetAddress[cc_tokens.length];
				    for (int index=0; index<cc_tokens.length; index++) {
				        cc_array[index]=new InternetAddress(cc_tokens[index]);
				        }
				    message.addRecipients(Message.RecipientType.CC,cc_array);
			    	}
			    }
			message.setSubject(subject);
			message.setSentDate(new Date());
			message.setText(msgText);
			// Transport.send connects, sends and closes in one call, using the session stored in
			// the message.
			Transport.send(message);
		    } 
		catch ( MessagingException mex ) {
		    System.out.println("\n--Exception handling in MailSender.java");
		    mex.printStackTrace();
		    System.out.println();
		    // Walks the chain of nested exceptions through getNextException; for each
		    // SendFailedException it prints whichever of the invalid, valid-unsent and valid-sent
		    // address groups are non-null.
		    Exception ex = mex;
		    do {
				if (ex instanceof SendFailedException) {
				    SendFailedException sfex = (SendFailedException)ex;
				    Address[] invalid = sfex.getInvalidAddresses();
				    if (invalid != null) {
						System.out.println("    ** Invalid Addresses");
						if (invalid != null) {
					    	for (int i = 0 ; i < invalid.length; i++)
					    		System.out.println("         " + invalid[i]);
						}
				    }
				    Address[] validUnsent = sfex.getValidUnsentAddresses();
				    if (validUnsent != null) {
						System.out.println("    ** ValidUnsent Addresses");
						if (validUnsent != null) {
					    	for (int i = 0 ; i < validUnsent.length; i++)
					    		System.out.println("         "+validUnsent[i]);
						}
				    }
				    Address[] validSent = sfex.getValidSentAddresses();
				    if (validSent != null) {
						System.out.println("    ** ValidSent Addresses");
						if (validSent != null) {
					    	for (int i = 0 ; i < validSent.length; i++)
					    		System.out.println("         "+validSent[i]);
						}
				    }
				}
				System.out.println();
				ex = ((MessagingException)ex).getNextException();
		    } while (ex != null);
		}
	}

	/**
	 * The setters only store the value; nothing is checked until sendMail builds the message.
	 */
	public void setCC(String s)
	{ 
    	cc=s; 
	}

	public void setDebug(boolean b)
	{ 
    	debug=b; 
	}

    public void setDestination(String s)
	{ 
    	to=s; 
	}

    public void setMsgText(String s)
	{ 
    	msgText=s; 
	}

    public void setSource(String s)
	{ 
    	from=s; 
	}

    public void setSMTPServer(String s)
	{ 
    	host=s; 
	}

    public void setSubject(String s)
	{ 
    	subject=s; 
	}
    
    /**-------------------------------------------------------------------------------- 
     * Make a string array into a message.
     * @param lines String array
     * @return Message
     *---------------------------------------------------------------------------------*/
    static String toMessage(String[] lines)
    {
    	// An empty array yields "", and each element is followed by "\n".
    	String buffer="";
    	for (int i=0; i<lines.length; i++) {
    		buffer+=lines[i];
    		buffer+="\n";
    		}
    	return buffer;
    }
}
