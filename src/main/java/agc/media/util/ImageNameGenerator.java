/*
 * Generates sequential image paths inside a "rec" folder under the process working directory,
 * resuming after the highest number already on disk. Call init first, because it sets baseDir and
 * nextCount, which nextImageName reads and then advances.
 */
package agc.media.util;

import com.lanlaren.pub.appl.NumberFormatter;
import com.lanlaren.pub.appl.ProcessState;

import java.io.File;

public class ImageNameGenerator
{
String recDir = "rec";
String baseDir;
String baseName = "";
String suffix = ".jpg";
int nextCount = 0;

public ImageNameGenerator()
    {
    }

public ImageNameGenerator(String baseName)
    {
    this.baseName = baseName;
    }

public void init()
    {
    String currentDir = 
        ProcessState.getDefault().getWorkingDirectory();
    File dir = new File(currentDir, recDir);

    baseDir = dir.getPath();

    // A freshly created folder has no images, so numbering starts at 0.
    if ( !dir.exists() )
        {
        dir.mkdir();
        return;
        }

    String [] lst = dir.list();

    int maxCount = -1;
    int len = baseName.length();
    int suffLen = suffix.length();

    for ( int i = 0; i < lst.length; i++ )
        {
        String fileName = lst[i];

        if ( fileName.startsWith(baseName) && fileName.endsWith(suffix) )
            {
            // With baseName "img", "img0012.jpg" yields "0012", which is parsed as 12. An empty
            // baseName matches every suffixed file.
            String strCount = fileName.substring(
                len, fileName.length() - suffLen).trim();

            try
                {
                int count = Integer.parseInt(strCount);

                if ( count > maxCount )
                    maxCount = count;
                }
            catch ( NumberFormatException nfe )
                {
                // not a numbered image; ignore
                }    
            }
        }

    // continue numbering after the highest existing image
    nextCount = maxCount + 1;
    }

public String nextImageName()
    {
    // The counter is formatted by NumberFormatter with the arguments 4 and '0', giving names such
    // as img0013.jpg.
    String s = baseDir
        + File.separator 
        + baseName 
        + NumberFormatter.toString(nextCount, 4, '0')        
        + suffix;

    ++nextCount;

    return s;
    }
}
