package com.tallenex.text2html.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

//##############################################//
// CLASS
//##############################################//
/**
 Configuration File Translation Listener.
 */
public class TranslationListener extends DefaultTableModel implements MouseListener {
    //==========================================//
    // properties                               //
    //==========================================//
    /**
     Serial ID.
     */
    private static final long serialVersionUID = 20051108L;

    /**
     Value frame.
     */
    private JDialog frame = null;

    /**
     Key field.
     */
    private JTextField fKey;

    /**
     Value field.
     */
    private JTextField fValue;

    /**
     Delete button.
     */
    private JButton dButton;

    /**
     Selected row.
     */
    private int row;

    //==========================================//
    // public methods                           //
    //==========================================//
    /**
     Returns true if the cell at row and column is editable, otherwise false.
     
     @param pRow row
     @param pColumn column
     @return result
     */
    @Override
    public boolean isCellEditable(int pRow, int pColumn) {
        // Cells are never edited in place; every change goes through the dialog opened by a click,
        // so duplicate-key checks and trimming always apply.
        return false;
    }

    //==========================================//
    // protected methods                        //
    //==========================================//
    /**
     Open value dialog.
     
     @param pTable table
     */
    protected synchronized void open(JTable pTable) {
        // initialize
        this.row = (pTable == null)? -1: pTable.getSelectedRow();
        //
        synchronized(Configurator.translationListener) {
            // frame not defined
            if (this.frame == null) {
                // configure frame
                this.frame = new JDialog();
                // The dialog and its components are built only on the first open and reused after
                // that; later opens only refill the fields and switch the modes.
                this.frame.setSize(250, 150);
                // panel
                JPanel panel = new JPanel();
                // Absolute layout: every component below is placed by setBounds, and a component
                // left without bounds would have zero size and not show.
                panel.setLayout(null);
                // label key
                JLabel lKey = new JLabel("Key:");
                lKey.setBounds(10, 10, 50, 25);
                // field key
                this.fKey = new JTextField();
                this.fKey.setBounds(60, 10, 175, 25);
                // label value
                JLabel lValue = new JLabel("Value:");
                lValue.setBounds(10, 40, 50, 25);
                // field value
                this.fValue = new JTextField();
                this.fValue.setBounds(60, 40, 175, 25);
                // save button
                JButton sButton = new JButton("Save");
                sButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // get values
                        String key = TranslationListener.this.fKey.getText().trim();
                        String value = TranslationListener.this.fValue.getText().trim();
                        // check if key or value is not defined
                        if ((key.length() == 0) || (value.length() == 0));
                        // not row -> add new
                        else if (TranslationListener.this.row == -1) {
                            // detect if exists
                            boolean exists = false;
                            // A linear scan of column 0 keeps keys unique; the comparison is exact
                            // and case-sensitive, so "Key" and "key" count as different.
                            for (int i = 0; i < TranslationListener.this.getRowCount(); i++)
                                if (key.equals(TranslationListener.this.getValueAt(i, 0))) {
                                    exists = true;
                                    break;
                                }
                            // check key
                            if (exists) JOptionPane.showMessageDialog(null, "Key already existis", "Add", JOptionPane.ERROR_MESSAGE);
                            // add
                            else {
                                // Inserting at getRowCount() appends the new pair at the end of
                                // the table model, and the dialog closes only once the row is
                                // added.
                                TranslationListener.this.insertRow(TranslationListener.this.getRowCount(), new String[] {key, value});
                                TranslationListener.this.close();
                            }
                        // row defined
                        } else {
                            // In edit mode only the value column changes; the key field is
                            // read-only, so editing can never make a duplicate key.
                            TranslationListener.this.setValueAt(value, TranslationListener.this.row, 1);
                            TranslationListener.this.close();
                        }
                    }
                });
                sButton.setBounds(10, 95, 70, 25);
                // delete button
                this.dButton = new JButton("Delete");
                this.dButton.setBounds(85, 95, 75, 25);
                // This button is enabled only in edit mode, where row is a real selected index, so
                // removeRow never gets -1 from here.
                this.dButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // delete row
                        TranslationListener.this.removeRow(TranslationListener.this.row);
                        // close frame
                        TranslationListener.this.close();
                    }
                });
                // cancel button
                JButton cButton = new JButton("Cancel");
                cButton.setBounds(165, 95, 70, 25);
                cButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // close frame
                        TranslationListener.this.close();
                    }
                });
                // add
                panel.add(lKey);
                panel.add(this.fKey);
                panel.add(lValue);
                panel.add(this.fValue);
                panel.add(sButton);
                panel.add(this.dButton);
                panel.add(cButton);
                this.frame.getContentPane().add(panel);
            }
            // new value
            if (row == -1) {
                // A row of -1 means either no table was given or nothing was selected; both open
                // the dialog in add mode with empty fields.
                this.fKey.setText("");
                this.fValue.setText("");
                this.fKey.setEditable(true);
                this.dButton.setEnabled(false);
                this.fKey.requestFocus();
            // modify value
            } else {
                // The key and value are read through the view's row index, while save and delete
                // use the same index on this model; the two line up only while the table is
                // neither sorted nor filtered.
                this.fKey.setText((String)pTable.getValueAt(row, 0));
                this.fValue.setText((String)pTable.getValueAt(row, 1));
                this.fKey.setEditable(false);
                this.dButton.setEnabled(true);
                this.fValue.requestFocus();
            }
            // update frame location
            this.frame.setLocation(0, 0);
            // show frame
            this.frame.setVisible(true);
        }
    }

    /**
     Close value frame.
     */
    private synchronized void close() {
        // This takes the same lock that open takes, so the dialog cannot be hidden while open is
        // still filling it.
        synchronized(Configurator.translationListener) {
            // not visible
            if (!this.frame.isVisible()) return;
            // close frame
            try { this.frame.setVisible(false); } catch (Exception e) {}
        }
    }

    //==========================================//
    // interface methods                        //
    //==========================================//
    /**
     Mouse clicked event.
     
     @param e event
     */
    public void mouseClicked(MouseEvent e) {
        // bring frame to front
        if ((this.frame != null) && this.frame.isVisible()) this.frame.requestFocus();
        // open
        if (e.getSource() instanceof JTable) open((JTable)e.getSource());
    }

    /**
     Mouse pressed event.
     
     @param e event
     */
    public void mousePressed(MouseEvent e) {}

    /**
     Mouse released event.
     
     @param e event
     */
    public void mouseReleased(MouseEvent e) {}

    /**
     Mouse entered event.
     
     @param e event
     */
    public void mouseEntered(MouseEvent e) {}

    /**
     Mouse exited event.
     
     @param e event
     */
    public void mouseExited(MouseEvent e) {}
}
