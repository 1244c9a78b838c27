package com.tallenex.text2html.gui;

import com.tallenex.text2html.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

//##############################################//
// CLASS
//##############################################//
/**
 TYPE.
 */
public class Type implements ActionListener {
    //==========================================//
    // constants                                //
    //==========================================//
    /**
     Property none.
     */
    public static String NONE = "none";

    /**
     Property category.
     */
    public static String CATEGORY = "category";

    /**
     Property author.
     */
    public static String AUTHOR = "author";

    //==========================================//
    // properties                               //
    //==========================================//
    /**
     Workspace.
     */
    private Workspace gWorkspace;

    /**
     Path.
     */
    private JTextField path;

    /**
     None.
     */
    private JRadioButton none;

    /**
     Category.
     */
    private JRadioButton category;

    /**
     Author.
     */
    private JRadioButton author;

    //==========================================//
    // constructors                             //
    //==========================================//
    /**
     Constructor.
     
     @param pWorkspace workspace
     */
    public Type(Workspace pWorkspace) {
        // change
        this.gWorkspace = pWorkspace;
    }

    //==========================================//
    // public methods                           //
    //==========================================//
    /**
     Set path.
     
     @param pComponent component
     */
    public void setPath(JTextField pComponent) {
        // change
        this.path = pComponent;
    }

    /**
     Set none.
     
     @param pComponent component
     */
    public void setNone(JRadioButton pComponent) {
        // change
        this.none = pComponent;
        this.none.setName(NONE);
        // add listener
        this.none.addActionListener(this);
    }

    /**
     Set none.
     */
    public void setNone() {
        // Only the path field is disabled and its text is kept, so switching back to category or
        // author restores the earlier path.
        this.path.setEnabled(false);
    }

    /**
     Set category.
     
     @param pComponent component
     */
    public void setCategory(JRadioButton pComponent) {
        // change
        this.category = pComponent;
        this.category.setName(CATEGORY);
        // add listener
        this.category.addActionListener(this);
    }

    /**
     Set category.
     */
    public void setCategory() {
        // enable
        path.setEnabled(true);
        // empty
        if ((this.path.getText().length() == 0) || this.path.getText().equals(AUTHOR)) this.path.setText(CATEGORY);
    }

    /**
     Set author.
     
     @param pComponent component
     */
    public void setAuthor(JRadioButton pComponent) {
        // change
        this.author = pComponent;
        this.author.setName(AUTHOR);
        // add listener
        this.author.addActionListener(this);
    }

    /**
     Set author.
     */
    public void setAuthor() {
        // enable
        this.path.setEnabled(true);
        // empty
        if ((this.path.getText().length() == 0) || this.path.getText().equals(CATEGORY)) this.path.setText(AUTHOR);
    }

    /**
     Load.
     */
    public void load() {
        // empty
        if (this.path.getText().length() == 0) this.path.setText(this.gWorkspace.typePath);
        // set
        switch (this.gWorkspace.type) {
            // category
            case Workspace.TYPE_CATEGORY:
                this.category.setSelected(true);
                setCategory();
                break;
            // author
            case Workspace.TYPE_AUTHOR:
                this.author.setSelected(true);
                setAuthor();
                break;
            // none, and any other stored value
            default:
                this.none.setSelected(true);
                setNone();
                break;
        }
    }

    /**
     Save.
     */
    public void save() {
        // get path
        String lPath = this.path.getText().trim();
        // none
        if ((lPath.length() == 0) || this.none.isSelected()) {
            // An empty path counts as none even when category or author is selected, so the
            // workspace never stores a type without a path.
            this.gWorkspace.type = Workspace.TYPE_NONE;
            this.gWorkspace.typePath = null;
        // category or author
        } else {
            // remove leading slash
            if (lPath.charAt(0) == '/') lPath = lPath.substring(1);
            // remove trailing slash
            if ((lPath.length() != 0) && (lPath.charAt(lPath.length() - 1) == '/')) lPath = lPath.substring(0, lPath.length() - 1);
            // change
            this.gWorkspace.typePath = lPath;
            // category
            if (this.category.isSelected()) this.gWorkspace.type = Workspace.TYPE_CATEGORY;
            // author
            else if (this.author.isSelected()) this.gWorkspace.type = Workspace.TYPE_AUTHOR;
        }
    }

    //==========================================//
    // interface methods                        //
    //==========================================//
    /**
     Invoked when an action occurs.
     <br>Source could be Radio Button none, category or author.

     @param e event
     */
    public void actionPerformed(ActionEvent e) {
        // get source
        String lSource = ((JRadioButton)e.getSource()).getName();
        // category
        if (lSource.equals(CATEGORY)) setCategory();
        // author
        else if (lSource.equals(AUTHOR)) setAuthor();
        // none
        else setNone();
    }
}
