/*
 * Demo: it defines two groups, loads plugins from the folder given as the first argument and
 * prints the registry. It then stacks one component from each VISUAL-KIT module in a single-column
 * frame.
 */
package com.lanlaren.apputil.plugin;

import com.lanlaren.apputil.ComponentBuilder;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class TestApp 
{
    public static void main(String[] args) throws Exception
    {
	//Test plugin
	PluginGroup group1 = new PluginGroup("TEST-KIT", "com.lanlaren.apputil.plugin.DefaultPlugin");
	// Groups have to be added before installPlugins, because only modules registered later are
	// offered to a group.
	PluginManager.addPluginGroup(group1);

	//Visual plugin
	PluginGroup group2 = new PluginGroup("VISUAL-KIT", "com.lanlaren.apputil.ComponentBuilder");
	PluginManager.addPluginGroup(group2);

	PluginFileManager pmanager = PluginFileManager.create();

	// args[0] is required; without it the array access throws.
	pmanager.addPluginFolder(args[0]);

	pmanager.installPlugins();
	PluginManager.printState();

	PluginGroup group = PluginManager.getPluginGroup("VISUAL-KIT");
	int count = group.size();
	JFrame frame = new JFrame();
	
	// With no visual plugins, count is 0, which GridLayout allows because the column count is 1.
	Container panel = new JPanel(new GridLayout(count,1));
	for(int i=0; i<count; ++i){
	    // The cast holds because the VISUAL-KIT group admits only ComponentBuilder instances.
	    ComponentBuilder mod = (ComponentBuilder)group.getPluginAt(i);
	    Component comp = mod.createComponent();
	    panel.add(comp);
	}
	frame.getContentPane().add(panel);
	frame.pack();
	frame.setVisible(true);
    }
}
