/*
 * Command-line demo that loads dataBaseProperties from a fixed path. It then prints the database
 * directory and each tag name and sampling time with its index, all read through static members.
 */
import agc.util.buckup.dataBaseProperties;

public class apiSample {
    public static void main(String[] args) {
 // The instance db is never used again. The reads below go through static members, after this
 // constructor call has run.
 dataBaseProperties db = new dataBaseProperties(
	 "d:\\pleasure2.0\\location\\10years.plsloc");

 System.out.println("dataBaseDirectory="+dataBaseProperties.dataBaseDirectory);
 String[] tagname=dataBaseProperties.getTagName();
 for(int i=0;i<tagname.length;i++)System.out.println(i+ "="+tagname[i]);
 int[] sampletime = dataBaseProperties.getSamplingTime();
 for (int i = 0; i < sampletime.length; i++) System.out.println(i + "=" +
 sampletime[i]);
}
}
