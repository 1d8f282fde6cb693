import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

/**
 * Parses a button location file: a count on the first line, then one rectangle per line.
 */
public class ReadButtonLocationFile{
    public Rectangle[]   rectangle;
   public  int   buttonNumber;
	int locx,locy,width,height;
	
    /**
     * Reads the button locations from the given URL or file name.
     *
     * @param link URL or file name of the location file.
     */
    public ReadButtonLocationFile(String link) {
        super();
        load(link);  // This load is function load(String u).
    }

    /**
     * Opens the location as a URL, or as a local file when it is not a URL,
     * and passes the stream to function load(InputStream in).
     */
    private void load(String u) {
        try {
            // A plain file name raises MalformedURLException, and that is what sends the read to
            // the local file.
            URL url = new URL(u);
            URLConnection c = url.openConnection();
            c.setDoInput(true);
            InputStream in = c.getInputStream();
            load(in);
            in.close();
            
        }
        catch (MalformedURLException msg) {
            try {
            FileInputStream fr = new FileInputStream(u);
                load(fr);
                fr.close();
            }
            catch( FileNotFoundException e){
                // Prints the URL error, not the file error, when neither form works.
                System.err.println( msg );
                System.out.println("File not found.") ;
            } catch(IOException e){ System.out.println("Read error");}

        }
        catch (IOException msg) {
            System.err.println(msg);
            System.out.println("Read error");
        }
    }

    /*
     * Reads the button count from the first line and one rectangle
     * (x, y, width, height) from each following line.
     *
     * @param in stream of the inf file.
     */ 
    private void load(InputStream in) {
	int i;
        try{
            
           InputStreamReader inr = new InputStreamReader(in);
            LineNumberReader reader = new LineNumberReader(inr);
            
            String line = reader.readLine();
	    
            if (line != null) {
                // Fields may be separated by commas, spaces or tabs, for example "10, 20, 80, 30".
                StringTokenizer tokenizer = new StringTokenizer(line,", \t");
                if (tokenizer.hasMoreTokens()) {
		    String token = tokenizer.nextToken();
		    buttonNumber = Integer.parseInt(token);
		    // A negative count throws NegativeArraySizeException, which is not caught here.
		    rectangle = new Rectangle[buttonNumber];
		    for(i=0;i<buttonNumber;i++){
			line = reader.readLine();  
			if (line != null) {
			tokenizer = new StringTokenizer(line,", \t");
				    
			// A line with fewer than four fields throws NoSuchElementException, which is not
			// caught.
			token = tokenizer.nextToken();
			locx = Integer.parseInt(token);
			token = tokenizer.nextToken();
			locy = Integer.parseInt(token);
			token = tokenizer.nextToken();
			width = Integer.parseInt(token);
			token = tokenizer.nextToken();
			height = Integer.parseInt(token);
			System.out.println(""+locx+"  "+locy+"  "+width+"   "+height);
		
			rectangle[i]=new Rectangle(locx,locy,width,height);
			}else rectangle[i]=null;
		    }
		    // The readers are closed only on the full-success path; the caller still closes the
		    // stream.
		    inr.close();
		    reader.close();
		}}}
	catch(IOException msg) {
			System.out.println("System.inf can not read");
			System.exit(1);
		    }
	catch(NumberFormatException msg){
			System.out.println(msg);}
	}
    
    public static void main(String[] argv) {
	ReadButtonLocationFile rb = new ReadButtonLocationFile("buttonLocation.inf");
    }

}
