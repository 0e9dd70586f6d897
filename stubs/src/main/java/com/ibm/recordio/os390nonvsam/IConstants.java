package com.ibm.recordio.os390nonvsam;

/**
 * Stand-in for the record I/O library's constants interface for non-VSAM data sets, written for this
 * project from its caller, which implements it but uses none of its members.
 */
public interface IConstants {
}
