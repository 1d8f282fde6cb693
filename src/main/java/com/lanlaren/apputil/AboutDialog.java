package com.lanlaren.apputil;

import com.lanlaren.apputil.i18n.I18NSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog
{
  /**
   * Static initializers run in textual order, so appClass is still null here; it is resolved by
   * name and cached before the lookup.
   */
  static I18NSupport i18n =
    I18NSupport.get(AboutDialog.appClass != null ? AboutDialog.appClass :
		    (appClass = classForName("com.lanlaren.apputil.AboutDialog")));
  JLabel iconLabel;
  JLabel appLabel;
  JLabel copyrightLabel;

  JButton okButton;

  public AboutDialog(Frame owner)
    {
      super(owner, true);
      initGUI();
    }

  protected void initGUI()
    {
      setResizable(false);
      Container dialogPane = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));
      iconLabel = new JLabel();
      Container infoPane = new JPanel(new GridLayout(2, 1, 5, 5));
      appLabel = new JLabel();
      copyrightLabel = new JLabel(i18n.s("Copyright")+"(C) 2000");
      Component bottomMargin =
	Box.createRigidArea(new Dimension(40, 40));
      Container buttonPane = new JPanel();
      okButton = new JButton(i18n.s("OK"));
      okButton.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent event)
	    {
	      // Only hides the dialog, so it can be shown again after another setApplication call.
	      setVisible(false);
	    }
	});
      infoPane.add(appLabel);
      infoPane.add(copyrightLabel);

      buttonPane.add(okButton);

      dialogPane.add(iconLabel);
      dialogPane.add(infoPane);
      dialogPane.add(bottomMargin);
      dialogPane.add(buttonPane);

      getContentPane().add(dialogPane);
      pack();
    }

  public void setApplication(Application app)
    {
      setTitle("About "+app.getApplicationName());
      iconLabel.setIcon(app.getApplicationIcon());
      appLabel.setText(app.getDescription()+" "+app.getVersion());
      // Repacks because the new label text and icon change the preferred size.
      pack();
    }

  static Class appClass;

  static Class classForName(String class_name)
  {
    try {
      return Class.forName(class_name);
    } catch (ClassNotFoundException e) {
      // Turns the checked ClassNotFoundException into an error so it can be thrown from a static
      // initializer.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
