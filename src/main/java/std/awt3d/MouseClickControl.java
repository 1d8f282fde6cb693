/*
 * A two-button strip that puts the attached Wire3DBox into pick or view mouse mode when a button
 * is pressed. The target is set later through setTarget, and presses are ignored while it is null.
 */
package std.awt3d;

import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MouseClickControl extends Container
{
	Button
		pickButton,
		viewButton;
	
	Wire3DBox target;
	
	public MouseClickControl()
	{
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		
		pickButton = new Button("Pick");
		viewButton = new Button("View");
		add(pickButton);
		add(viewButton);
		
		pickButton.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				if( target != null)
					target.setMousePickMode(true);
			}
		});
		viewButton.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				if( target != null)
					target.setMouseViewMode(true);
			}
		});
	}
	
	public void setJava3DMode(boolean mode)
	{
		// Both buttons are disabled while Java3D mode is on.
		mode = !mode;
		pickButton.setEnabled(mode);
		viewButton.setEnabled(mode);
	}
	
	public void setTarget(Wire3DBox target)
	{
		this.target = target;
	}
}
