package com.fennolio.kvm.jviewer.hid;

import com.fennolio.kvm.jviewer.Debug;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the keyboard and mouse reports: Blowfish in ECB mode without padding, the data
 * zero-padded to a multiple of 8 bytes. The key is the 16-byte MD5 of the session token, the
 * same digest the login sends, so the server can decrypt.
 */
public class KMCrypt
{
	public static final int BLOCK_SIZE = 8;

	private Cipher m_cipher;

	public KMCrypt()
	{
	}

	/**
	 * mode is a javax.crypto.Cipher mode; 1 is Cipher.ENCRYPT_MODE.
	 */
	public void initialize(byte[] md5, int mode)
	{
		try {
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(md5, "Blowfish"));
			m_cipher = cipher;
		} catch (GeneralSecurityException e) {
			Debug.out.println("KMCrypt: cannot initialize the cipher");
			Debug.out.println(e);
			m_cipher = null;
		}
	}

	/**
	 * Keys the cipher with the MD5 of key, token and salt, in that order.
	 */
	public void initialize(byte[] key, String token, String salt, int mode)
	{
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(key);
			md5.update(token.getBytes());
			md5.update(salt.getBytes());
			initialize(md5.digest(), mode);
		} catch (GeneralSecurityException e) {
			Debug.out.println(e);
		}
	}

	public boolean isInitialized()
	{
		return (m_cipher != null);
	}

	/**
	 * The result is data's length rounded up to a multiple of 8, so a 3-, 5- or 8-byte report
	 * gives 8 bytes. Only call it once initialized.
	 */
	public synchronized byte[] encrypt(byte[] data)
	{
		int len = (data.length + BLOCK_SIZE - 1) / BLOCK_SIZE * BLOCK_SIZE;
		byte[] padded = new byte[len];
		System.arraycopy(data, 0, padded, 0, data.length);
		try {
			return m_cipher.doFinal(padded);
		} catch (GeneralSecurityException e) {
			Debug.out.println(e);
			return null;
		}
	}

	public void close()
	{
		m_cipher = null;
	}
}
