package com.ralmebex.ecalc;

/** The pipe list: saBoxFillManager started with the Key "pipe". */
public class saPipeFillManager extends saBoxFillManager {}
