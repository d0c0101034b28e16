package com.fennolio.kvm.jviewer.common;

/**
 * The SOC plug-in's frame decoding.
 */
public interface ISOCJVVideo {
}
