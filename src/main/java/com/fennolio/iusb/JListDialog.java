/*
 * Shows a modal single-choice dialog that lists items and returns the one picked. When a subtitle
 * is given, it instead returns the text of an editable field that follows the list selection. A
 * static showDialog builds an instance and blocks in setVisible(true) until actionPerformed hides
 * the dialog. It then disposes the dialog and returns the static selection. Because selection, the
 * dialog reference and the text field are static, all instances share them, and the result always
 * belongs to the dialog built last.
 */
package com.fennolio.iusb;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JListDialog extends JDialog
	                      implements ActionListener,
                                     ListSelectionListener {

    private        JList      list;
    private static JListDialog dialog;
    /**
     * Result handed back by showDialog; written by setSelection and by Cancel, and read after the
     * modal dialog returns.
     */
    private static Object     selection;
    /**
     * Static but replaced by each constructor; valueChanged and actionPerformed use whichever
     * field was created last.
     */
    private static JTextField manualTextField;
    /**
     * Chooses what OK returns: the text field when a subtitle was given, otherwise the list's
     * selected value.
     */
    private static boolean    useManualField;
    
    public JListDialog(Frame frame,
                      Component locationComp,
                      String labelText,
                      String title,
					  String subtitle,
                      Object[] data,
                      Object   initialValue) {
                      
        // The true argument makes the dialog modal, which lets showDialog block until it is
        // hidden.
        super(frame, title, true);
        
        // Create and initialize the buttons.
        JButton cancelButton = new JButton("Cancel");
        cancelButton.setMnemonic('C');
        cancelButton.getAccessibleContext().setAccessibleDescription
                ("Cancel this selection operation and close the dialog");
        cancelButton.addActionListener(this);
        
        JButton setButton = new JButton("OK");
        setButton.setMnemonic('O');
        setButton.getAccessibleContext().setAccessibleDescription
                ("Approve the current selection and close the dialog");
        setButton.addActionListener(this);
        setButton.setActionCommand("OK");
        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(setButton);
        
        // main part of the dialog
        list = new JList(data);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setLayoutOrientation(JList.VERTICAL);
    	JScrollPane listScroller = new JScrollPane(list);
    	JLabel entryField = new JLabel(subtitle);
    	// initialValue is cast to String, so it must be a String or null; null leaves the field
    	// empty until a list selection fills it.
    	manualTextField = new JTextField((String)initialValue);
    	manualTextField.getAccessibleContext().setAccessibleDescription("Manually enter a selection for this dialog");
    	entryField.setLabelFor(manualTextField);
    	                             
        // Registered before the initial setSelection below, so selecting the first item also
        // copies it into the text field.
        list.addListSelectionListener(this);
        
        listScroller.setPreferredSize(new Dimension(200, 200));
        listScroller.setAlignmentX(LEFT_ALIGNMENT);
        
        JPanel listPane = new JPanel();
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
        JLabel label = new JLabel(labelText);
        label.setLabelFor(list);
        listPane.add(label);
        listPane.add(Box.createRigidArea(new Dimension(0,10)));
        listPane.add(listScroller);
        
        // The text field and its label are only added when there is a subtitle; otherwise the
        // field still exists but is not shown, and OK ignores it.
        if (subtitle != null)
        {
			listPane.add(Box.createRigidArea(new Dimension(0,10)));
			listPane.add(entryField);
			listPane.add(Box.createRigidArea(new Dimension(0,5)));
        	listPane.add(manualTextField);
        	useManualField = true;
        }
        else
        {
        	useManualField = false;
        }
        
        listPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        
        //Lay out the buttons from left to right.
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(setButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);
        
        //Put everything together, using the content pane's BorderLayout.
        Container contentPane = getContentPane();
        contentPane.add(listPane, BorderLayout.CENTER);
        contentPane.add(buttonPane, BorderLayout.PAGE_END);

    	if (initialValue != null)
    	{
            setSelection(initialValue);
    	}
    	else
    	{
            // With no initial value the first item is selected; an empty data array throws
            // ArrayIndexOutOfBoundsException here.
            setSelection(data[0]);
    	}

        pack();
        setLocationRelativeTo(locationComp);
    }

    //Handle clicks on the OK and Cancel buttons.
    public void actionPerformed(ActionEvent e) {
        // Only the OK button sets the action command "OK"; Cancel keeps its default command, its
        // label, so it takes the else branch.
        if ("OK".equals(e.getActionCommand()))
        {
        	if (useManualField)
        	{
        		// setSelection also tries to highlight the typed text in the list.
        		setSelection(manualTextField.getText());
        	}
        	else
        	{
        		setSelection(list.getSelectedValue());
        	}
        }
        else
        {
        	// Closing the window by other means skips this method; showDialog clears selection
        	// before showing, so that also returns null.
        	selection = null;
	    }
        // Hiding the modal dialog returns control to the blocked showDialog call.
        setVisible(false);
    }
    
    /** This method handles events for the list selection. */

    public void valueChanged(ListSelectionEvent e) {
    	// List items are cast to String, so the data must hold Strings; a cleared selection yields
    	// null, which empties the field.
    	manualTextField.setText((String)list.getSelectedValue());
    }

    /**
     * Updates both the static result and the list highlight, scrolling the list to the item.
     */
    public void setSelection(Object val)
    {
    	selection = val;
        list.setSelectedValue(selection, true);
    }
    
    /**
     * List-only variant: passes a null subtitle, so OK returns the selected list item.
     */
    public static Object showDialog(Component frameComp,
                                   Component locationComp,
                                   String labelText,
                                   String title,
                                   Object[] data,
                                   Object initialValue) {
        Frame frame = JOptionPane.getFrameForComponent(frameComp);
        dialog = new JListDialog(frame, locationComp,
                                 labelText, title, null, data, initialValue);
        dialog.getAccessibleContext().setAccessibleName(title+" list dialog");
        dialog.getAccessibleContext().setAccessibleDescription(labelText);
        // Cleared after construction because the constructor's initial setSelection has already
        // written to it.
        selection = null;
        // Blocks here until actionPerformed or a window close hides the modal dialog.
        dialog.setVisible(true);
        dialog.dispose();
        return selection;
    }

    /**
     * Variant with a subtitle, which shows the manual text field and makes OK return that field's
     * text.
     */
    public static Object showDialog(Component frameComp,
                                   Component locationComp,
                                   String labelText,
                                   String title,
                                   String subtitle,
                                   Object[] data,
                                   Object initialValue) {
        Frame frame = JOptionPane.getFrameForComponent(frameComp);
        dialog = new JListDialog(frame, locationComp,
                                 labelText, title, subtitle, data, initialValue);
        dialog.getAccessibleContext().setAccessibleName(title+" list dialog");
        dialog.getAccessibleContext().setAccessibleDescription(labelText);
        selection = null;
        dialog.setVisible(true);
        dialog.dispose();
        return selection;
    }

}
