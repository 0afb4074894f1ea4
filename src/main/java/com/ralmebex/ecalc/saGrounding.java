/*
 * Holds one bond's ampacity row and the four bond sizes found for it, as fields the Grounding
 * screen sets and reads. saBoxFillManager makes one as the default item under the Key "Grounding",
 * and saMainData serializes lists of them.
 */
package com.ralmebex.ecalc;

/** One bond (tag) of Grounding: the ampacity row and the bond sizes fSolve finds for it. */
public class saGrounding extends saItem {
    private static final long serialVersionUID = 1L;
    private int iAmpIndex;
    /**
     * The sizes start as empty strings, not null, so a new bond reads back empty text.
     */
    private String sCopperWire = "";
    private String sAlumWire = "";
    private String sCopperBus = "";
    private String sAlumBus = "";

    public saGrounding(String name, boolean bSelected) { super(name, bSelected); }

    public int getiAmpIndex() { return iAmpIndex; }
    public void setiAmpIndex(int iAmpIndex) { this.iAmpIndex = iAmpIndex; }
    public String getsCopperWire() { return sCopperWire; }
    public void setsCopperWire(String sCopperWire) { this.sCopperWire = sCopperWire; }
    public String getsAlumWire() { return sAlumWire; }
    public void setsAlumWire(String sAlumWire) { this.sAlumWire = sAlumWire; }
    public String getsCopperBus() { return sCopperBus; }
    public void setsCopperBus(String sCopperBus) { this.sCopperBus = sCopperBus; }
    public String getsAlumBus() { return sAlumBus; }
    public void setsAlumBus(String sAlumBus) { this.sAlumBus = sAlumBus; }
}
