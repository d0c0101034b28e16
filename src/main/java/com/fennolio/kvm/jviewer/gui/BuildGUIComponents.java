/*
 * Static factory helpers that give Swing widgets a common set of defaults.
 */
package com.fennolio.kvm.jviewer.gui;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class BuildGUIComponents
{
	/**
	 * The void return type makes this an instance method named like the class, not a constructor.
	 */
	public void BuildGUIComponents()
	{

	}
	
	public static JTextField createJTextField()
	{
		return createJTextField(true);
	}

	/**
	 * Thirty columns sets the preferred width; passing false makes the field read-only.
	 */
	public static JTextField createJTextField(boolean editable)
	{
		JTextField tf = new JTextField();
		tf.setColumns(30);
		tf.setForeground(Color.BLACK);
		tf.setHorizontalAlignment(JTextField.LEFT);
		tf.setEditable(editable);
		return tf;
	}
	
	public static JComboBox createJComboBox(String[] data)
	{		
		JComboBox comboBox = new JComboBox(data);
		return comboBox;
	}
	
	public static JLabel createJLabel(String text)
	{
		JLabel label = new JLabel(text);
		// Right alignment keeps label text next to the input column beside it.
		label.setHorizontalAlignment(JLabel.RIGHT);
		label.setVerticalAlignment(JLabel.CENTER);
		return label;
	}

	public static JCheckBox createJCheckBox()
	{
		JCheckBox cb = new JCheckBox();
		return cb;
	}
	
	public static JButton createJButton(String text)
	{
		JButton button = new JButton(text);
		return button;
	}
}
