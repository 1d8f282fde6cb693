/*
 * Encodes an AWT component as separator-joined key=value pairs and loads such pairs back onto an
 * existing component. Bounds are written for every component; a Button also gets its label, and a
 * Label or TextComponent gets its text. decode parses the string with
 * ComporepsConverter.toProperties and then dispatches on the runtime type. Any key that is absent
 * from the input leaves that property of the component unchanged.
 */
package agc.datatype.comporeps;

import java.awt.Button;
import java.awt.Component;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextComponent;
import java.util.Properties;

import std.basic.Str;

/** Built in Codec for AWT Components */
public class AWTCodec implements Codec
{
/**
 * Copied from the converter's static separator when the codec is built, so toProperties splits on
 * the same character that encodeComponent joins with.
 */
protected char separator = ComporepsConverter.separator;

public boolean supports(Object o)
  {
  // Any Component is accepted, but only bounds are carried unless it is a Button, Label or
  // TextComponent.
  return (o instanceof Component);
  }

public String encode(Object o)
  {
  return encodeComponent((Component)o);
  }

public void decode(String s, Object o)
  {
  decodeComponent(ComporepsConverter.toProperties(s), (Component)o);
  }

/*
 * Encodes:
 *   bounds - bounds of the component   
 */
protected String encodeComponent(Component c)
  {
  // Example: an 80 by 20 button at (10,5) labelled OK gives bounds=80x20+10+5,label=OK.
  String result = "";
  Rectangle bounds = c.getBounds(); 

  result += "bounds="+bounds.width+"x"+bounds.height+"+"+bounds.x+"+"+bounds.y;
  
  if (c instanceof Button)
    {
    result += separator;
    result += encodeButton((Button)c);
    }
  if (c instanceof Label)
    {
    result += separator;
    result += encodeLabel((Label)c);
    }
  if (c instanceof TextComponent)
    {
    result += separator;
    result += encodeTextComponent((TextComponent)c);
    }
  return result;
  }  

/*
 * Encodes:
 *   label - label of the button   
 */
protected String encodeButton(Button c)
  {
  return "label="+c.getLabel();
  }  

/*
 * Encodes:
 *   text - text of the label   
 */
protected String encodeLabel(Label c)
  {
  return "text="+c.getText();
  }  

/*
 * Encodes:
 *   text - text of the textcomponent   
 */
protected String encodeTextComponent(TextComponent c)
  {
  return "text="+c.getText();
  }

protected void decodeComponent(Properties props, Component c)
  {
  String bounds = props.getProperty("bounds"); 
  if (bounds != null)
    {
    // Expects the width x height + x + y layout; the four fields are reordered into Rectangle(x,
    // y, width, height). Any other field count leaves the bounds untouched, and a non-numeric
    // field throws NumberFormatException from parseInt.
    String[] values = Str.toArray(bounds, "+x");
    if (values.length == 4)
      c.setBounds(new Rectangle(Integer.parseInt(values[2]), Integer.parseInt(values[3]), Integer.parseInt(values[0]), Integer.parseInt(values[1])));
    }

  if (c instanceof Button)
    decodeButton(props, (Button)c);
  // Label and TextComponent both read the key text.
  if (c instanceof Label)
    decodeLabel(props, (Label)c);
  if (c instanceof TextComponent)
    decodeTextComponent(props, (TextComponent)c);
  }     

protected void decodeButton(Properties props, Button c)
  {
  String label = props.getProperty("label");
  if (label != null)
    c.setLabel(label);
  }     

protected void decodeLabel(Properties props, Label c)
  {
  String text = props.getProperty("text");
  if (text != null)
    c.setText(text);
  }     

protected void decodeTextComponent(Properties props, TextComponent c)
  {
  String text = props.getProperty("text");
  if (text != null)
    c.setText(text);
  }
}
