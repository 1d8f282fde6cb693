/*
 * Builds one row of the scale-button settings grid: a check box, a title field, a seconds field
 * and a detail button in four equal cells. The no-argument constructor makes an editable row. The
 * two-argument constructor fills the cells with header labels instead, choosing the millisecond or
 * second heading from parent.SD.LDI.isMsec. Ticking or clearing the check box, or calling
 * setSelected, enables or disables the other three controls together.
 */
package agc.pleasure.TrendGraph;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ScaleButtonEnvRowPanel extends JPanel{
  TrendGraph parent;
  
  public ScaleButtonEnvRowPanel(){
        super();
        // One row of four columns with 5-pixel gaps, so each row lines up under the header row.
        setLayout(new GridLayout(1,4,5,5));        
        
        add(ButtonNumber);
        add(ButtonTitle);
        add(SecondInput);
        add(panel);
        
        panel.setLayout(new FlowLayout());
        detailButton.setMargin(new Insets(2,2,2,2));
        panel.add(detailButton);
                  
        // Only the check box gets a listener here.
        ActionEvent ae=new ActionEvent();
        ButtonNumber.addActionListener(ae);
       
              
    }

  /**
   * The parent is used only to pick the time-unit heading.
   */
  public ScaleButtonEnvRowPanel(boolean isDummy,TrendGraph parent){
        super();
        setLayout(new GridLayout(1,4,5,5));        
        
        add(new JLabel(""));
        add(new JLabel(PropertyList.scaleSettingButtonTitleLabel,JLabel.CENTER));
        if(parent.SD.LDI.isMsec){
        	add(new JLabel(PropertyList.scaleSettingMsecondLabel,JLabel.CENTER));
        }else{
        	add(new JLabel(PropertyList.scaleSettingSecondLabel,JLabel.CENTER));        	
        }
        add(new JLabel(""));
        
        panel.setLayout(new FlowLayout());
        detailButton.setMargin(new Insets(0,0,0,0));
        panel.add(detailButton);
                  
        ActionEvent ae=new ActionEvent();
        ButtonNumber.addActionListener(ae);
       
              
    }  
  
  
    /**
     * Routes events by source so that only the check box reaches ButtonNumber_ActionPerformed.
     */
    class ActionEvent implements ActionListener{
           public void actionPerformed(java.awt.event.ActionEvent e){
                     if(e.getSource()==ButtonNumber) ButtonNumber_ActionPerformed(e);
                 }
           }
  
   public void setTrendGraph(TrendGraph parent){
   	this.parent=parent;
   }
   
   public void setButtonTitle(String title){
   	ButtonTitle.setText(title);
   }
   
    public void setSecond(String title){
   	SecondInput.setText(title);
   }
   
   /**
    * Sets the check box and makes the fields and the detail button match it. JCheckBox.setSelected
    * fires no action event, so this method changes the controls directly.
    */
   public void setSelected(boolean isSelected){
   	if(isSelected){
   		ButtonNumber.setSelected(true);
   		ButtonTitle.setEditable(true);
   		ButtonTitle.setEnabled(true);
   		SecondInput.setEditable(true);
   		SecondInput.setEnabled(true);
   		detailButton.setEnabled(true);
   	}else{
   		ButtonNumber.setSelected(false);
   		ButtonTitle.setEditable(false);
    		ButtonTitle.setEnabled(false);
   		SecondInput.setEditable(false);
   		SecondInput.setEnabled(false);
      	detailButton.setEnabled(false);
   	}
   }
   
   /**
    * Field initialisers run before the constructor bodies, so these controls already exist when
    * the constructors add them.
    */
   public int PanelNumber;
   public JCheckBox ButtonNumber = new JCheckBox();
   public JTextField ButtonTitle = new JTextField(6);
   public JTextField SecondInput = new JTextField(6);
   public JPanel panel=new JPanel();   
   public JButton detailButton=new JButton(PropertyList.scaleSettingDetailButton);

  /**
   * Handles a user click by reading the check state after it has toggled and applying the same
   * enabling as setSelected.
   */
  void ButtonNumber_ActionPerformed(java.awt.event.ActionEvent e) {
  	System.out.println("check");
  	if(ButtonNumber.isSelected()){
  		ButtonTitle.setEnabled(true);
    		SecondInput.setEnabled(true);
  		ButtonTitle.setEditable(true);
   		SecondInput.setEditable(true);	
   		detailButton.setEnabled(true);	
    	}else{
   		ButtonTitle.setEnabled(false);
    		SecondInput.setEnabled(false);
   		ButtonTitle.setEditable(false);
   		SecondInput.setEditable(false);   	
       	detailButton.setEnabled(false);
    	}
  }
 
  
  
}
