package com.ralmebex.ecalc;

import java.io.Serializable;

/**
 * One saved item of a screen's list (a box, a bond, a motor, a pipe): its name and whether it is
 * the selected one. The list manager handles every item type through it.
 */
public abstract class saItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private boolean bSelected;

    public saItem(String name, boolean bSelected) {
        this.name = name;
        this.bSelected = bSelected;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean getbSelected() { return bSelected; }
    public void setbSelected(boolean bSelected) { this.bSelected = bSelected; }
}
