package com.fennolio.iusb;

/**
 * A virtual media redirection could not start or went on no longer. The message is shown to the
 * user as it is.
 */
public class RedirectionException extends Exception
{
	public RedirectionException(String msg)
	{
		super(msg);
	}
}
