package com.syam.datacenter;

/** The IPMI Node Manager version of a managed system; None when it has no Node Manager. */
public enum IpmiNodeManagerVersion { None, Version1_0, Version1_1, Version2_0 }
