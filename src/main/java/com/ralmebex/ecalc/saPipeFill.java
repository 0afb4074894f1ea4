package com.ralmebex.ecalc;

import java.util.ArrayList;

/**
 * One pipe of a job, kept in pipe.ser with its wire bundles. A new pipe starts as Pipe_Fill's
 * Reset leaves it, with no bundle yet.
 */
public class saPipeFill extends saItem {
    private static final long serialVersionUID = 1L;
    private ArrayList<saWire> alWire = new ArrayList<saWire>();
    private int iNumWires = 1, iPipeType = 8, iPipeSize = 1, iSelectedIndex, iWireCat, iMaxAllowWire = 12;
    private double dWireArea, dMaxPerc = 53.0, dFilledPerc, dPipeArea;

    public saPipeFill(String name, boolean bSelected) { super(name, bSelected); }

    /** The pipe's own list: bundles added to or removed from it stay with the pipe. */
    public ArrayList<saWire> getalWire() { return alWire; }

    /** Drops every bundle of the pipe. */
    public void fResetWire() { alWire.clear(); }

    public int getiNumWires() { return iNumWires; }
    public void setiNumWires(int i) { iNumWires = i; }
    public int getiPipeType() { return iPipeType; }
    public void setiPipeType(int i) { iPipeType = i; }
    public int getiPipeSize() { return iPipeSize; }
    public void setiPipeSize(int i) { iPipeSize = i; }
    public double getdWireArea() { return dWireArea; }
    public void setdWireArea(double d) { dWireArea = d; }
    public double getdMaxPerc() { return dMaxPerc; }
    public void setdMaxPerc(double d) { dMaxPerc = d; }
    public double getdFilledPerc() { return dFilledPerc; }
    public void setdFilledPerc(double d) { dFilledPerc = d; }
    public double getdPipeArea() { return dPipeArea; }
    public void setdPipeArea(double d) { dPipeArea = d; }
    public void setiSelectedIndex(int i) { iSelectedIndex = i; }
    public void setiWireCat(int i) { iWireCat = i; }
    public void setiMaxAllowWire(int i) { iMaxAllowWire = i; }
}
