package com.fennolio.kvm.jviewer.common.oem;

/**
 * Marks an OEM packet header.
 */
public interface IIVTPPktHdr {
}
