package com.fennolio.kvm.jviewer.kvmpkts;

/**
 * Plain holder with no checks. set replaces all six values together.
 */
public class CaptureParams 
{
	/**
	 * All fields are signed bytes, so values above 127 read back negative unless masked with &
	 * 0xFF.
	 */
	public byte cellX = 0;	// Number of pixels in X direction in a cell
	public byte cellY = 0;	// Number of pixels in Y direction in a cell
	public byte tLow = 0;  // Cells with a tile index less than this value will be captured using non-diff mech
	public byte tHigh = 0;	// Cells with a tile index higher than this value will be captured using non-diff mech
	public byte tScr = 0;	// Cells with a difference score lesser than this will prompt an unchanged msg
	public byte tStatic = 0;
	
	public CaptureParams()
	{
		
	}
	public void set(byte cellX, byte cellY, byte tLow, byte tHigh, byte tScr,
			byte tStatic) {
		this.cellX = cellX;
		this.cellY = cellY;
		this.tLow = tLow;
		this.tHigh = tHigh;
		this.tScr = tScr;
		this.tStatic = tStatic;
	}
	public byte getCellX() {
		return cellX;
	}
	public byte getCellY() {
		return cellY;
	}
	public byte getTLow() {
		return tLow;
	}
	public byte getTHigh() {
		return tHigh;
	}
	public byte getTScr() {
		return tScr;
	}
	public byte getTStatic() {
		return tStatic;
	}
}
