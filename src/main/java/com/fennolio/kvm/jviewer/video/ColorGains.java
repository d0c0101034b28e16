package com.fennolio.kvm.jviewer.video;

import java.nio.ByteBuffer;

/**
 * The colour-gain reply (message 23): current red, green, blue, then the defaults, as
 * capture.video.ColorGains reads them.
 */
public class ColorGains extends com.fennolio.kvm.capture.video.ColorGains
{
	public ColorGains(ByteBuffer data)
	{
		super(data);
	}
}
