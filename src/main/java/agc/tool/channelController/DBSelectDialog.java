/*
 * Lets the user choose a location file, or takes a path directly, then loads that location file,
 * the trend property file it names and the min/max file that property file names, keeping all
 * three for the getters. openDialog shows a chooser limited to the location suffix, and
 * ImageFileView gives each location file an icon taken from its GUI file; setLocationFileName runs
 * the same loading without the chooser. Both reject a min/max name with two or more
 * comma-separated parts by showing an error and clearing rmmf. On success they store the chosen
 * path in PropertyList.selectedLocationFileName.
 */
package agc.tool.channelController;

import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;

import java.awt.Component;
import java.awt.Toolkit;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

public class DBSelectDialog{
    ReadLocationFile RLF;
    ReadPropertyFile rpf;
    ReadMinMaxFile rmmf;

     public ReadMinMaxFile getReadMinMaxFile()
     {
          return rmmf;
     }

     public ReadPropertyFile getReadPropertyFile()
     {
          return rpf;
     }

     public ReadLocationFile getReadLocationFile()
     {
          return RLF;
     }

     /**
      * Returns null until a location has been loaded, because rpf stays null before then.
      */
     public String getMinMaxFileName()
     {
          if(rpf==null) return null;
          return rpf.MinMaxFileName;
     }


     public static void main(String[] args)
     {
          try{
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception e) { e.printStackTrace(); }


        DBSelectDialog DSD = new DBSelectDialog();
        DSD.openDialog(null,"c:\\Program files\\pleasure server 3.0\\location");
     }

     /**
      * Runs the same loading steps as openDialog after its chooser, for a caller that already has
      * the path. On rejection only rmmf is cleared, so RLF and rpf still reflect the rejected
      * file.
      */
     public boolean setLocationFileName(String selectedLocationFileName)
     {
          RLF=new ReadLocationFile();
          RLF.setFile(selectedLocationFileName);

          System.out.println(RLF.RoutePath);
          System.out.println(RLF.TrendInfoFile);
          System.out.println(RLF.GuiInfoFile);
          System.out.println(RLF.LocationName);

          rpf = new ReadPropertyFile(RLF.TrendInfoFile,RLF.RoutePath);
          System.out.println(rpf.MinMaxFileName);
          rmmf= new ReadMinMaxFile(rpf.MinMaxFileName);

          // The name is split on commas to detect a multi-part value: "a.mm,b.mm" gives 2 tokens
          // and is rejected, while "a.mm" gives 1 and an empty name gives 0, and both of those
          // pass.
          StringTokenizer tmp=new StringTokenizer(rpf.MinMaxFileName,",");
          if(tmp.countTokens()>=2){
               Toolkit.getDefaultToolkit().beep();
               JOptionPane.showMessageDialog(null,PropertyList.networkDBError,
                                            "Error",JOptionPane.ERROR_MESSAGE);
               rmmf=null;
               return false;
          }

          // Recorded only after the check passes, so a rejected file never becomes the selected
          // location.
          PropertyList.selectedLocationFileName = selectedLocationFileName;

          return true;
     }


    /**
     * Returns false when the chooser is closed without approval, clearing rmmf while RLF and rpf
     * keep whatever an earlier load set.
     */
    public boolean openDialog(JFrame frame,String strPath)
    {
        File directory = new File(strPath);
        locationFileChooser fc=new locationFileChooser(directory.getAbsolutePath());
        fc.setFileFilter(new locationInfFileFilter());
        fc.setFileView(new ImageFileView(fc));

        // Re-lays out the chooser after the filter and file view are installed and before it is
        // shown.
        fc.invalidate();
        fc.validate();

        int returnVal = fc.showDialog(frame,agc.pleasure.TrendGraph.PropertyList.dataBaseSelectFileChooserTitle);
        if (returnVal != JFileChooser.APPROVE_OPTION){
             rmmf=null;
             return false;
        };

        String selectedLocationFileName = fc.getSelectedFile().getAbsolutePath();

        System.out.println(selectedLocationFileName);

        RLF=new ReadLocationFile();
        RLF.setFile(selectedLocationFileName);

        System.out.println(RLF.RoutePath);
        System.out.println(RLF.TrendInfoFile);
        System.out.println(RLF.GuiInfoFile);
        System.out.println(RLF.LocationName);

        rpf = new ReadPropertyFile(RLF.TrendInfoFile,RLF.RoutePath);
        System.out.println(rpf.MinMaxFileName);
        rmmf= new ReadMinMaxFile(rpf.MinMaxFileName);

        StringTokenizer tmp=new StringTokenizer(rpf.MinMaxFileName,",");
        if(tmp.countTokens()>=2){
             Toolkit.getDefaultToolkit().beep();
             JOptionPane.showMessageDialog(null,PropertyList.networkDBError,
                                            "Error",JOptionPane.ERROR_MESSAGE);
             rmmf=null;
             return false;
        }

        PropertyList.selectedLocationFileName = selectedLocationFileName;

        return true;
    }

    /**
     * Accepts every directory so the user can still navigate, plus files whose lower-cased name
     * ends with the location suffix.
     */
    static class locationInfFileFilter extends FileFilter{

        String[] extensions;
        String description;

        locationInfFileFilter()
        {
            extensions = new String[]{agc.pleasure.TrendGraph.PropertyList.locationSuffix};
            description = "Pleasure data base";
        }

        public boolean accept(File file)
        {
            if(file.isDirectory()) return true;
            String filename = file.getName();
            filename = filename.toLowerCase();
            for(int i=0; i<extensions.length; i++){
                if(filename.endsWith(extensions[i])) {
                    return true;
                }
            }

            return false;
        }

        public String getDescription()
        {
            return description;
        }
    }

    /**
     * The four methods returning null leave names, descriptions and traversal to the chooser's
     * default handling, so only getIcon changes what the chooser shows.
     */
    static class ImageFileView extends FileView {

        Component c;

        ImageFileView(Component c)
        {
            this.c=c;
        }

        public String getName(File f) { return null; }
        public String getDescription(File f) { return null; }
        public String getTypeDescription(File f) { return null; }
        public Boolean isTraversable(File f) { return null; }

    public Icon getIcon(File f) {
            Icon icon = null;
            String str = f.getAbsolutePath();
            // The extension is the last dot-separated token of the full path: "c:\loc\plant.inf"
            // gives "inf", and a path with no dot yields the whole path.
            StringTokenizer tmp = new StringTokenizer(str,".");
            String extension="";
            while(tmp.hasMoreTokens()){
                 extension=tmp.nextToken();
            }

            if(f.isDirectory()) return null;

            if(!(extension.equals(agc.pleasure.TrendGraph.PropertyList.locationSuffix)))
                return null;

            // An icon is built only when the location file reads correctly; otherwise icon stays
            // null and the chooser falls back to its default icon.
            ReadLocationFile RLF = new ReadLocationFile(f.getAbsolutePath());
            if(RLF.isCorrectExit){
                ReadGuiFile RGF = new ReadGuiFile(RLF.RoutePath,RLF.GuiInfoFile);

System.out.println("HHHHHHHHHHHHHHHHHHHHHHHHHH"+RGF.RouteDirectory);

                // A GUI file with no display image gets the no-image icon instead, and both icons
                // are drawn at size 24.
                str = RGF.DisplayImageFile;
                if(str!=null){
                    icon = new SizedIcon(str,c,24);
                }
                else{
                    icon = new SizedIcon(agc.pleasure.TrendGraph.PropertyList.noImageIconFileName,c,24);
                }
             }

            return icon;
        }
    }
}
