/*
 * Holds the inputs and results of one box as plain fields that the Box_Fill screen sets and reads
 * back; nothing here computes a value. saBoxFillManager makes one as its default item, and
 * saMainData writes whole lists of them with Java serialization, so every non-static field here is
 * part of the saved file.
 */
package com.ralmebex.ecalc;

/** One box (tag) of Box_Fill, volumes in mL; a new box is as Reset leaves it, one gang. */
public class saBoxFill extends saItem {
    /**
     * Kept at 1 so lists written earlier still read back. If it changes, fLoad fails on the old
     * files and returns the list it was given, and the manager then starts over with one default
     * item.
     */
    private static final long serialVersionUID = 1L;
    private int iBoxIndex;
    private double dBoxVolume;
    private boolean bBoxVolumeMod;
    /**
     * The only field given a starting value; every other one starts at Java's zero, 0.0 or false.
     */
    private double dGangs = 1;
    private double dTotalVolume;
    private boolean bVolumeLocked;
    private int i14;
    private int i12;
    private int i10;
    private int i8;
    private int i6;
    private int iWireNuts;
    private int iDevices;
    private boolean bStud;
    private double dOther;
    /**
     * Only stored. The class itself converts nothing between units.
     */
    private boolean bUnitIN;
    /**
     * The result fields, down to bOverFull, are kept exactly as the caller sets them. Nothing here
     * recomputes them when the volume, gangs or counts change, so they match the inputs only while
     * the caller keeps them in step.
     */
    private double dFillmL;
    private double dRemainmL;
    private double dFillPerc;
    private double dRemainPerc;
    private boolean bOverFull;

    public saBoxFill(String name, boolean bSelected) { super(name, bSelected); }

    public int getiBoxIndex() { return iBoxIndex; }
    public void setiBoxIndex(int iBoxIndex) { this.iBoxIndex = iBoxIndex; }
    public double getdBoxVolume() { return dBoxVolume; }
    public void setdBoxVolume(double dBoxVolume) { this.dBoxVolume = dBoxVolume; }
    public boolean getbBoxVolumeMod() { return bBoxVolumeMod; }
    public void setbBoxVolumeMod(boolean bBoxVolumeMod) { this.bBoxVolumeMod = bBoxVolumeMod; }
    public double getdGangs() { return dGangs; }
    public void setdGangs(double dGangs) { this.dGangs = dGangs; }
    public double getdTotalVolume() { return dTotalVolume; }
    public void setdTotalVolume(double dTotalVolume) { this.dTotalVolume = dTotalVolume; }
    public boolean getbVolumeLocked() { return bVolumeLocked; }
    public void setbVolumeLocked(boolean bVolumeLocked) { this.bVolumeLocked = bVolumeLocked; }
    public int geti14() { return i14; }
    public void seti14(int i14) { this.i14 = i14; }
    public int geti12() { return i12; }
    public void seti12(int i12) { this.i12 = i12; }
    public int geti10() { return i10; }
    public void seti10(int i10) { this.i10 = i10; }
    public int geti8() { return i8; }
    public void seti8(int i8) { this.i8 = i8; }
    public int geti6() { return i6; }
    public void seti6(int i6) { this.i6 = i6; }
    public int getiWireNuts() { return iWireNuts; }
    public void setiWireNuts(int iWireNuts) { this.iWireNuts = iWireNuts; }
    public int getiDevices() { return iDevices; }
    public void setiDevices(int iDevices) { this.iDevices = iDevices; }
    public boolean getbStud() { return bStud; }
    public void setbStud(boolean bStud) { this.bStud = bStud; }
    public double getdOther() { return dOther; }
    public void setdOther(double dOther) { this.dOther = dOther; }
    public boolean getbUnitIN() { return bUnitIN; }
    public void setbUnitIN(boolean bUnitIN) { this.bUnitIN = bUnitIN; }
    public double getdFillmL() { return dFillmL; }
    public void setdFillmL(double dFillmL) { this.dFillmL = dFillmL; }
    public double getdRemainmL() { return dRemainmL; }
    public void setdRemainmL(double dRemainmL) { this.dRemainmL = dRemainmL; }
    public double getdFillPerc() { return dFillPerc; }
    public void setdFillPerc(double dFillPerc) { this.dFillPerc = dFillPerc; }
    public double getdRemainPerc() { return dRemainPerc; }
    public void setdRemainPerc(double dRemainPerc) { this.dRemainPerc = dRemainPerc; }
    public boolean getbOverFull() { return bOverFull; }
    public void setbOverFull(boolean bOverFull) { this.bOverFull = bOverFull; }
}
