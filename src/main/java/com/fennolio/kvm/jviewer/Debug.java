package com.fennolio.kvm.jviewer;

/**
 * The program's log. Messages go to standard output, errors to standard error.
 */
public class Debug
{
	public static final Debug out = new Debug();

	public void println(String msg)
	{
		System.out.println(msg);
	}

	public void println(Object obj)
	{
		System.out.println(obj);
	}

	public void println(Throwable e)
	{
		e.printStackTrace(System.out);
	}

	public void printError(String msg)
	{
		System.err.println(msg);
	}

	/**
	 * Appends the byte as two lowercase hex digits and one space, as the readers of the
	 * IPMI answers expect ("00 a0 a1 ").
	 */
	public static void appendHexPair(byte b, StringBuffer buf)
	{
		buf.append(Character.forDigit((b >> 4) & 0x0F, 16));
		buf.append(Character.forDigit(b & 0x0F, 16));
		buf.append(' ');
	}
}
