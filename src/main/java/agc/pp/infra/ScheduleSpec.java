/*
 * Holds one schedule entry with its start time, duration in minutes, category, text and note,
 * either given directly or parsed from a dash-separated spec.
 */
package agc.pp.infra;

import std.basic.DateTimeData;
import std.basic.Str;

public class ScheduleSpec
{
   public String note;
   int minimumDuration = 5 /*min*/;
   int maximumDuration = 24*60 /*min*/;
   public DateTimeData td;
   public int duration;
   public int category;
   public String text;

   public ScheduleSpec (String timeSpec, String fcategory)
   {
       parseTimeSpec(timeSpec);
       text = fcategory;
   }

   public ScheduleSpec (DateTimeData ftd, int dur, int category, String fcategory)
   {
       this.td = ftd;
       duration = dur;
       this.category = category;
       this.text = fcategory;
   }

   /**
    * The spec reads start-duration[-category[-note]]. Duration is clamped to 5..1440 minutes, so 3
    * becomes 5, and category defaults to 2. td, duration and category are assigned only after
    * parsing succeeds, so a bad spec or fewer than two fields leaves them unset.
    */
   void parseTimeSpec(String timeSpec)
   {
       try
       {
           String[] list = Str.toArray(timeSpec, "-");
           if (list.length >= 2)
           {
               DateTimeData ftd = new DateTimeData(list[0]);
               int dur = Integer.parseInt(list[1].trim());
               if (dur < minimumDuration) dur = minimumDuration;
               else if (dur > maximumDuration) dur = maximumDuration;
               int cat = 2;
               if (list.length >= 3)
                     cat = Integer.parseInt(list[2].trim());
               if (list.length >= 4) 
                    note = toInternalText(list[3]);
               td = ftd;
               duration = dur;
               category = cat;
           }
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
   }

   /**
    * Dashes become tildes and newlines backslashes, so a note cannot split the spec; tildes and
    * backslashes already present come back changed by toInternalText.
    */
   public static String toExternalText(String itStr)
   {
       return (itStr.replace('\n', '\\')).replace('-', '~');
   }

   public static String toInternalText(String exStr)
   {
       return exStr.replace('\\', '\n').replace('~', '-');
   }

}
