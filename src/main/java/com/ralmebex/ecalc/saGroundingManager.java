package com.ralmebex.ecalc;

/** The bond list: saBoxFillManager started with the Key "Grounding". */
public class saGroundingManager extends saBoxFillManager {}
