package com.fennolio.kvm.jviewer.common;

/**
 * The SOC plug-in's image buffer and palettes.
 */
public interface ISOCCreateBuffer {
}
