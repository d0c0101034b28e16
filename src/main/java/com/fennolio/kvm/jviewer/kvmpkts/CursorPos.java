package com.fennolio.kvm.jviewer.kvmpkts;

import java.nio.ByteBuffer;

/**
 * The text cursor (message 56): the statics m_curEnable, m_curStartAddr, m_curEndAddr, m_curPosX
 * and m_curPosY are those of soc.video.CursorPos, which the text frame handlers read. The text
 * handlers compare m_curPosX with the cell row and m_curPosY with the cell column.
 */
public class CursorPos extends com.fennolio.kvm.jviewer.soc.video.CursorPos
{
	/**
	 * Reads the five ints enable, start line, end line, posX, posY from the buffer's position, in
	 * the buffer's byte order (little-endian on the wire).
	 */
	public CursorPos(ByteBuffer bb)
	{
		super(bb);
	}
}
