/*
 * Sends a typed name as the kana parameter of a search page, reads the reply line by line and
 * prints it into a terminal box, optionally reducing it to text near <pre> and <hr> tags. Pressing
 * Enter in the field or clicking Submit both reach actionPerformed, which ignores empty input and
 * runs the search synchronously. The filter state fields persist across filterText calls, because
 * tags may span lines, and they are reset before each search. main sets proxy properties and shows
 * the panel in a frame.
 */
package agc.network.client;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Hashtable;

import std.awt.BaseTerminalBox;
import std.basic.Cmdline;
import std.io.Fopen;

public class NameSearchPanel extends Panel implements ActionListener
{
TextField input;
Button submit;
Checkbox filter;
BaseTerminalBox result;
PrintWriter out;

public NameSearchPanel()
    {
    super(new BorderLayout());

    Container p = new Panel();

    p.add(new Label("Name"));
    p.add(input = new TextField(20));
    p.add(submit = new Button("Submit"));

    p.add(filter = new Checkbox("Filter"));

    add(p, BorderLayout.NORTH);
    
    p = new Panel(new BorderLayout());

    p.add(new Label("Result"), BorderLayout.NORTH);
    p.add(result = new BaseTerminalBox());
    
    add(p, BorderLayout.CENTER);

    input.addActionListener(this);
    submit.addActionListener(this);
    
    out = result.getPrintWriter();
    }

public void actionPerformed(ActionEvent ae)
    {
    String in = input.getText();

    if ( in != null && in.length() > 0 )
        submitSearchCommand(in);
    }

/**
 * preItem counts the lines still to keep: 2 means the rest of this line and all of the next.
 * preDone is true between <pre and </pre.
 */
boolean inTag = false;
int preItem = 0;
boolean preDone;

// strips tags and keeps only the text of <pre> sections, skipping the
// first line after <pre> or <hr>
String filterText(String str)
    {
    // Only the line holding the tag and the one after it survive, and only the second line's
    // newline is kept: the lines "<pre>Head", "Smith" and "Jones" give "HeadSmith\n".
    String s = "";
    int len = str.length();

    for ( int i = 0; i < len; i++ )
        {
        char c = str.charAt(i);

        if ( c == '<' )
            {
            inTag = true;

            if ( match(str, i+1, "pre") )
                {
                preDone = true;
                preItem = 2;
                i += 3;
                }
            else if ( match(str, i+1, "hr") )
                {
                // <hr> restarts the two-line window only inside a pre section.
                if ( preDone )
                    preItem = 2;
                i += 2;
                }
            else if ( match(str, i+1, "/pre") )
                {
                preDone = false;
                preItem = 0;
                i += 4;
                }
            }
        else if ( c == '>' )
            {
            inTag = false;
            }
        else if ( c == '\n' )
            {
            if ( preItem == 1 )
                s += c;
            if ( preItem > 0 )
                preItem--;
            }
        else if ( !inTag )
            {
            if ( preItem > 0 )
                s += c;
            }
        }

    return s;
    }

public static void main(String [] argv)
    {
    (new Cmdline("NameSearchPanel", argv)).check();

    // getProperties returns the live property table, so these entries apply to the whole JVM.
    Hashtable hash = System.getProperties();

    hash.put("proxySet", "true");
    // The system properties namesearch.proxyHost and namesearch.proxyPort override the fixed proxy.
    hash.put("proxyHost", System.getProperty("namesearch.proxyHost", "proxy.example"));
    hash.put("proxyPort", System.getProperty("namesearch.proxyPort", "9080"));

    Frame f = new Frame();

    f.add(new NameSearchPanel(), BorderLayout.CENTER);
    f.pack();
    f.setVisible(true);
    }

boolean match(String str, int ix, String find)
    {
    // The match ignores case, so <PRE> and <Hr> also match.
    find = find.toUpperCase();
    String sub = str.substring(ix).toUpperCase();

    return sub.startsWith(find);
    }

void submitSearchCommand(String input)
    {
    // The system property namesearch.url overrides the fixed search page.
    String query = System.getProperty("namesearch.url",
        "http://names.example/Script/namelist/nl_namesearch_sql.asp?")
        + "kana=" + input;

    boolean doFilter = filter.getState();

    try
        {
        Fopen f = new Fopen(query, "r");
        LineNumberReader lnr = f.getLineNumberReader();
        String s;

        // Clears any state a previous response may have left in the middle of a tag or section.
        inTag = false;
        preItem = 0;
        preDone = false;
        
        while ( (s = lnr.readLine()) != null )
            {
            // readLine strips the line break, and filterText needs it to count lines.
            s += "\n";

            if ( doFilter )
                s = filterText(s);

            out.print(s);
            }
        f.close();
        }
    catch ( IOException ioe )
        {
        // Errors appear in the result box instead of the console.
        ioe.printStackTrace(out);
        }
    }
}
