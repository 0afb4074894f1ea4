package com.ralmebex.ecalc;

/**
 * A bundle of like wires in a pipe: iWireType is the category times 100 plus the type position,
 * iWireSize the size position in that category. A new bundle is one #14 T90 Nylon.
 */
public class saWire extends saItem implements Cloneable {
    private static final long serialVersionUID = 1L;
    private int iWireType = 18, iWireSize, iNumWires = 1;

    public saWire(String name, boolean bSelected) { super(name, bSelected); }

    /** A separate bundle with the same values. */
    public saWire makeClone() throws CloneNotSupportedException { return (saWire) clone(); }

    public int getiWireType() { return iWireType; }
    public void setiWireType(int i) { iWireType = i; }
    public int getiWireSize() { return iWireSize; }
    public void setiWireSize(int i) { iWireSize = i; }
    public int getiNumWires() { return iNumWires; }
    public void setiNumWires(int i) { iNumWires = i; }
}
