package com.ralmebex.ecalc;

/**
 * The screens construct it before their code tables are read; no member of it is called.
 */
public class HelperNEC {
}
