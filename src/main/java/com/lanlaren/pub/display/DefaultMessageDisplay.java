/*
 * Shows each message as the whole text of a read-only AWT text field, cyan on black in a small
 * dialog font, so every print call replaces the text shown before.
 */
package com.lanlaren.pub.display;

import java.awt.Color;
import java.awt.Font;
import java.awt.TextField;

public class DefaultMessageDisplay
extends TextField implements MessageDisplay
{
  public DefaultMessageDisplay()
  {
    setBackground(Color.black);
    setForeground(Color.cyan);
    setEditable(false);
    setFont( new Font("dialog", Font.PLAIN, 10) );
  }
                                                                                
  public void print(String message)
  {
    setText(message);
  }
}
