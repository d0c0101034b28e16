package com.fennolio.iusb;

/**
 * A packet could not be encrypted or decrypted.
 */
public class EncryptionException extends Exception
{
	public EncryptionException(String msg)
	{
		super(msg);
	}
}
