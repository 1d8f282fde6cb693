/*
 * Holds one schedule entry (date, duration in minutes, category, text, note) and can build it from
 * a dash-separated spec whose second piece is the duration, third the category and fourth an
 * escaped note. toExternalText and toInternalText swap newline and dash with backslash and tilde
 * so a note can sit inside such a spec.
 */
package com.lanlaren.pleasure.app.timetable.monthly;

import com.lanlaren.apputil.Str;

import java.util.Date;

public class ScheduleSpec{
  public ScheduleSpec(String timeSpec,String text){
    parseTimeSpec(timeSpec);
    this.text=text;
  }
  public ScheduleSpec(Date td,int duration,int category,String text){
    this.td=td;
    this.duration=duration;
    this.category=category;
    this.text=text;
  }
  /**
   * Field initializers run before the constructor body, so these bounds are already set when
   * parseTimeSpec clamps: a duration of 3 becomes 5 and 2000 becomes 1440.
   */
  int maximumDuration=1440;//min 60*24=1440
  int minimumDuration=5;
  public Date td;
  public int duration;//min
  public int category;//category
  public String text;
  public String note;
  public static String toExternalText(String s){
    s=s.replace('\n','\\');
    s=s.replace('-','~');
    return s;
  }
  public static String toInternalText(String s){
    s=s.replace('\\','\n');
    s=s.replace('~','-');
    return s;
  }
  void parseTimeSpec(String timeSpec){
    try{
      String divided[]=Str.toArray(timeSpec,"-");
      // With fewer than two pieces, or when a number fails to parse, the fields keep their
      // defaults; in the second case the exception is only printed.
      if(divided.length<2)return;
      Date d=null;
      int dur=Integer.parseInt(divided[1].trim());
      if(dur<minimumDuration){
        dur=minimumDuration;
      }
      else if(dur>maximumDuration){
        dur=maximumDuration;
      }
      // Category 2 applies when the spec has no third piece.
      int cat=2;
      if(divided.length>=3){
        cat=Integer.parseInt(divided[2].trim());
      }
      if(divided.length>=4){
        note=toInternalText(divided[3]);
      }
      td=d;
      duration=dur;
      category=cat;
    }
    catch(Exception ex){
      ex.printStackTrace();
    }
  }
}
