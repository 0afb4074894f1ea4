/*
 * Holds every input, spinner choice and result of one motor, so the Motors screen can restore it
 * and write it out. The setters and getters only store values. The fGet methods turn stored
 * spinner positions into readable text, using the fixed arrays for five of them and Helper for the
 * wire temperature and metal. saBoxFillManager creates one as the default item under the Key
 * "Motor", and saMainData serializes lists of them, so every non-static field belongs to the saved
 * file.
 */
package com.ralmebex.ecalc;

/**
 * One motor of a job, kept in motors.ser. The ints are spinner positions of the Motors screen; a
 * new motor starts as Motors' Reset leaves it.
 */
public class saMotor extends saItem {
    /**
     * Fixed at 1 so motors.ser files already written keep loading. A mismatch makes fLoad fall
     * back to the list it was given.
     */
    private static final long serialVersionUID = 1L;

    // Item texts of the Motors spinners of the same names, for the CSV.
    private static final String[] saDutyCycle = {"Short-time", "Intermittent", "Periodic", "Varying", "Continuous"};
    private static final String[] saMinuteRating = {"5 minute", "15 minute", "30 & 60 minute", "Continuous"};
    private static final String[] saOCType = {"Time-delay fuse", "Non-time-delay fuse", "Inverse-time breaker"};
    private static final String[] saMotorType = {"Single-phase", "Squirrel-cage/synchronous", "Auto-transformer start <=30 A", "Auto-transformer start >30 A", "Wound rotor", "Direct current"};
    private static final String[] saServiceFactor = {"1.15 or greater", "Less than 1.15"};

    private double dFLA = 10.0;
    /**
     * With these starting positions a new motor reads "Continuous" from fGetDutyCycle (index 4)
     * and from fGetMinuteRating (index 3). It reads "Time-delay fuse" from fGetOCType,
     * "Single-phase" from fGetMotorType and "1.15 or greater" from fGetServiceFactor, the last
     * three at index 0.
     */
    private int iNumOfWires = 2, iDutyCycle = 4, iMinuteRating = 3, iOcType, iMotorType, iServiceFactor;
    private int iSingleWireSize, iSingleWireRuns, iSingleWireTemp = 1, iSingleWireMetal;
    /**
     * The single and mains sets start from the same positions (temperature 1, pipe type 8, pipe
     * wire type 28), so a new motor's two sets match until the screen changes one.
     */
    private int iSinglePipeSize, iSinglePipeType = 8, iSinglePipeWireType = 28;
    private int iMainsWireSize, iMainsWireRuns, iMainsWireTemp = 1, iMainsWireMetal;
    private int iMainsPipeSize, iMainsPipeType = 8, iMainsPipeWireType = 28;
    private boolean bWireMod, bPipeMod, bWireAllMod, bPipeAllMod;
    private double dSingleOCAmps, dSingleOCPerc, dSingleOLAmps, dSingleOLPerc, dSingleWireAmps;
    /**
     * These mains results, like the mains strings below, have setters only in this class; they are
     * kept so they are saved with the motor.
     */
    private double dMainsOCAmps, dMainsWireAmps;
    private String sSingleWireBond = "", sSinglePipeWire = "", sMainsWireBond = "", sMainsPipeWire = "";

    public saMotor(String name, boolean bSelected) { super(name, bSelected); }

    public double getdFLA() { return dFLA; }
    public void setdFLA(double d) { dFLA = d; }
    public int getiNumOfWires() { return iNumOfWires; }
    public void setiNumOfWires(int i) { iNumOfWires = i; }
    public int getiDutyCycle() { return iDutyCycle; }
    public void setiDutyCycle(int i) { iDutyCycle = i; }
    public int getiMinuteRating() { return iMinuteRating; }
    public void setiMinuteRating(int i) { iMinuteRating = i; }
    public int getiOcType() { return iOcType; }
    public void setiOcType(int i) { iOcType = i; }
    public int getiMotorType() { return iMotorType; }
    public void setiMotorType(int i) { iMotorType = i; }
    public int getiServiceFactor() { return iServiceFactor; }
    public void setiServiceFactor(int i) { iServiceFactor = i; }

    public int getiSingleWireSize() { return iSingleWireSize; }
    public void setiSingleWireSize(int i) { iSingleWireSize = i; }
    public int getiSingleWireRuns() { return iSingleWireRuns; }
    public void setiSingleWireRuns(int i) { iSingleWireRuns = i; }
    public int getiSingleWireTemp() { return iSingleWireTemp; }
    public void setiSingleWireTemp(int i) { iSingleWireTemp = i; }
    public int getiSingleWireMetal() { return iSingleWireMetal; }
    public void setiSingleWireMetal(int i) { iSingleWireMetal = i; }
    public int getiSinglePipeSize() { return iSinglePipeSize; }
    public void setiSinglePipeSize(int i) { iSinglePipeSize = i; }
    public int getiSinglePipeType() { return iSinglePipeType; }
    public void setiSinglePipeType(int i) { iSinglePipeType = i; }
    public int getiSinglePipeWireType() { return iSinglePipeWireType; }
    public void setiSinglePipeWireType(int i) { iSinglePipeWireType = i; }

    public int getiMainsWireSize() { return iMainsWireSize; }
    public void setiMainsWireSize(int i) { iMainsWireSize = i; }
    public int getiMainsWireRuns() { return iMainsWireRuns; }
    public void setiMainsWireRuns(int i) { iMainsWireRuns = i; }
    public int getiMainsWireTemp() { return iMainsWireTemp; }
    public void setiMainsWireTemp(int i) { iMainsWireTemp = i; }
    public int getiMainsWireMetal() { return iMainsWireMetal; }
    public void setiMainsWireMetal(int i) { iMainsWireMetal = i; }
    public int getiMainsPipeSize() { return iMainsPipeSize; }
    public void setiMainsPipeSize(int i) { iMainsPipeSize = i; }
    public int getiMainsPipeType() { return iMainsPipeType; }
    public void setiMainsPipeType(int i) { iMainsPipeType = i; }
    public int getiMainsPipeWireType() { return iMainsPipeWireType; }
    public void setiMainsPipeWireType(int i) { iMainsPipeWireType = i; }

    public boolean getbWireMod() { return bWireMod; }
    public void setbWireMod(boolean b) { bWireMod = b; }
    public boolean getbPipeMod() { return bPipeMod; }
    public void setbPipeMod(boolean b) { bPipeMod = b; }
    public boolean getbWireAllMod() { return bWireAllMod; }
    public void setbWireAllMod(boolean b) { bWireAllMod = b; }
    public boolean getbPipeAllMod() { return bPipeAllMod; }
    public void setbPipeAllMod(boolean b) { bPipeAllMod = b; }

    public double getdSingleOCAmps() { return dSingleOCAmps; }
    public void setdSingleOCAmps(double d) { dSingleOCAmps = d; }
    public double getdSingleOCPerc() { return dSingleOCPerc; }
    public void setdSingleOCPerc(double d) { dSingleOCPerc = d; }
    public double getdSingleOLAmps() { return dSingleOLAmps; }
    public void setdSingleOLAmps(double d) { dSingleOLAmps = d; }
    public double getdSingleOLPerc() { return dSingleOLPerc; }
    public void setdSingleOLPerc(double d) { dSingleOLPerc = d; }
    public double getdSingleWireAmps() { return dSingleWireAmps; }
    public void setdSingleWireAmps(double d) { dSingleWireAmps = d; }
    public String getsSingleWireBond() { return sSingleWireBond; }
    public void setsSingleWireBond(String s) { sSingleWireBond = s; }
    public String getsSinglePipeWire() { return sSinglePipeWire; }
    public void setsSinglePipeWire(String s) { sSinglePipeWire = s; }

    public void setdMainsOCAmps(double d) { dMainsOCAmps = d; }
    public void setdMainsWireAmps(double d) { dMainsWireAmps = d; }
    public void setsMainsWireBond(String s) { sMainsWireBond = s; }
    public void setsMainsPipeWire(String s) { sMainsPipeWire = s; }

    /**
     * Each lookup indexes its array directly, so a stored position outside the array, such as 5
     * for the duty cycle, throws ArrayIndexOutOfBoundsException instead of returning text. The
     * arrays are static and so are not written to the file: a saved position is looked up in the
     * current arrays each time.
     */
    public String fGetDutyCycle() { return saDutyCycle[iDutyCycle]; }
    public String fGetMinuteRating() { return saMinuteRating[iMinuteRating]; }
    public String fGetOCType() { return saOCType[iOcType]; }
    public String fGetMotorType() { return saMotorType[iMotorType]; }
    public String fGetServiceFactor() { return saServiceFactor[iServiceFactor]; }
    /**
     * Both build a new Helper on each call and describe only the single-motor wire; there is no
     * text method here for the mains temperature or metal. The first argument is always 0.
     */
    public String fGetWireTemp() { return new Helper().fGetWireTempDescription(0, iSingleWireTemp); }
    public String fGetWireMetal() { return new Helper().fGetWireMetalDescription(iSingleWireMetal); }
}
