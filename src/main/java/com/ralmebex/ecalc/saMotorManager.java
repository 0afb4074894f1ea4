package com.ralmebex.ecalc;

/** The motor list: saBoxFillManager started with the Key "Motor". */
public class saMotorManager extends saBoxFillManager {}
