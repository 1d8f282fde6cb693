/*
 * A plugin that, as a ComponentBuilder, builds a fresh form on every createComponent call: a
 * "Test" label above a 20-column text field, with an OK button below. A group whose base type is
 * ComponentBuilder accepts it, because isInstance also matches implemented interfaces.
 */
package com.lanlaren.apputil.plugin;

import com.lanlaren.apputil.ComponentBuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DefaultVisualPlugin extends PluginModule implements ComponentBuilder
{
    public DefaultVisualPlugin()
    {
	setName("visual-plugin");
	setDescription("Creates empty visual component");
    }

    public Component createComponent()
    {
	// The 20-pixel BorderLayout gaps and the 20-pixel empty border space the three parts apart and
	// away from the edges.
	JPanel p = new JPanel(new BorderLayout(20,20));
	p.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));

	JLabel label = new JLabel("Test");
	JTextField textF = new JTextField(20);
	// The button sits in its own FlowLayout JPanel, so it keeps its preferred size instead of
	// stretching across the SOUTH region.
	Container buttonPanel = new JPanel();
	buttonPanel.add(new JButton("OK"));

	p.add(label, BorderLayout.NORTH);
	p.add(textF, BorderLayout.CENTER);
	p.add(buttonPanel, BorderLayout.SOUTH);

	return p;
    }
}
