package com.fennolio.kvm.jviewer.videorecord;

import java.io.UnsupportedEncodingException;

public class Base64 {
	/**
	 * Index 0..63 maps to one output character.
	 */
	private static final String 	BASE64_STRING 		= "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";   
	private static final char		BASE64[]			= BASE64_STRING.toCharArray();
	private static final char		PADDING				= '=';
	
	/* Four output characters for every three input bytes, rounded up */
	public static int base64EncodeLength(int x)
	{
	// For example, 5 bytes give 4*(7/3)=8 characters. 0 bytes give 0, so an empty string encodes
	// to "".
	return 4 * (((x) + 2 ) / 3);
	}

	public static String base64Encode(String inpStr)
	{
		byte[]	strBytes 	= null;
		int		inpLen		= inpStr.length();
		int		byteStart	= 0;
		int		i;
		int		pos			= 0;
		int		outLen		= 0;
		byte	inBuff[]	= new byte[3];
		byte	ouBuff[]	= new byte[4];
		byte	outStr[]	= null;

		// Convert input string to bytes in UTF-8 format
		try 
		{
			strBytes = inpStr.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e) 
		{
			// Falls back to the platform default charset.
			strBytes = inpStr.getBytes();
		}
		inpLen = strBytes.length;

		outLen	= base64EncodeLength (inpLen);

		outStr 	= new byte[outLen];

		// Repeat while at least 3 bytes are left 
		while (inpLen > 2) 
		{
			// Each three bytes, 24 bits, become four 6-bit indexes into BASE64, each in 0..63.
			inBuff[0] = strBytes[byteStart++];
			inBuff[1] = strBytes[byteStart++];
			inBuff[2] = strBytes[byteStart++];
			// Decrease remaining length 
			inpLen -= 3;
			// Convert into 4 octets
			ouBuff[0] = (byte) ((inBuff[0] & 0xFF) >> 2);
			ouBuff[1] = (byte) (((inBuff[0] & 0x03) << 4) + 
					((inBuff[1] & 0xFF) >> 4));
			ouBuff[2] = (byte) (((inBuff[1] & 0x0F) << 2) + 
					((inBuff[2] & 0xFF) >> 6));
			ouBuff[3] = (byte) (inBuff[2] & 0x3F);
			// Insert in to output array 
			if ((pos + 4) > outLen) 
				return null;
			for (i = 0; i < ouBuff.length; i++) 
			{
				outStr[pos++] = (byte) BASE64[ouBuff[i]];
			}
		}

		//  If length remaining, pad required characters 
		if (inpLen > 0) 
		{
			// Zeroing supplies the bits of the missing bytes, so only real input bits reach the
			// last indexes.
			inBuff[2] = inBuff[1] = inBuff[0] = 0;

			for (i = 0; i < inpLen; i++) 
			{
				inBuff[i] = strBytes[byteStart++];
			}
			// Convert into 4 octets
			ouBuff[0] = (byte) ((inBuff[0] & 0xFF) >> 2);
			ouBuff[1] = (byte) (((inBuff[0] & 0x03) << 4) + 
					((inBuff[1] & 0xFF) >> 4));
			ouBuff[2] = (byte) (((inBuff[1] & 0x0F) << 2) + 
					((inBuff[2] & 0xFF) >> 6));
			// Insert in to output array 
			if ((pos + 4) > outLen) 
				return null;
			outStr[pos++] = (byte) BASE64[ouBuff[0]];
			outStr[pos++] = (byte) BASE64[ouBuff[1]];
			// One leftover byte yields two characters and "==". Two leftover bytes yield three
			// characters and "=".
			if (inpLen == 1) 
			{
				outStr[pos++] = PADDING;
			}
			else 
			{
				outStr[pos++] = (byte) BASE64[ouBuff[2]];
			}
				// This final padding character is always written for a partial group.
				outStr[pos++] = PADDING;
			}

		if (pos > outLen) 
		{
			return null;
		}

		return new String(outStr);
	}	
}
