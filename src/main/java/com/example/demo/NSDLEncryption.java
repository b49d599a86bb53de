/*
 * Holds the AES and HMAC steps of a key chain. The app key decrypts the server's SEK into the
 * session key ek, ek decrypts a REK, and the REK decrypts response data. All ciphertext going in
 * or out is Base64 text, while decrypted keys come back as raw bytes. Each call builds a fresh
 * Cipher through aes, so no cipher state carries over between calls.
 */
package com.example.demo;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * AES/ECB/PKCS5Padding and HMAC-SHA256 helpers; keys and ciphertexts travel as Base64 text.
 */
public class NSDLEncryption {

	// the session key ek: the SEK decrypted with the app key
	public static byte[] generatePaddedSek(String sek, String appKey) throws Exception {
		return decrypt(sek, Base64.getDecoder().decode(appKey));
	}

	public static byte[] genDecryptedREK(String rek, byte[] ek) throws Exception {
		return decrypt(rek, ek);
	}

	public static String decryptGstrData(String data, byte[] rek) throws Exception {
		// The plaintext is itself the Base64 text of the JSON, so it is decoded a second time;
		// this is the reverse of getJsonBase64Payload.
		return new String(Base64.getDecoder().decode(decrypt(data, rek)), StandardCharsets.UTF_8);
	}

	public static byte[] getJsonBase64Payload(String json) {
		return Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
	}

	public static String encryptEK(byte[] data, byte[] ek) {
		try {
			// Any failure, such as a key that is not 16, 24 or 32 bytes long, prints a stack trace
			// and returns null instead of throwing, so callers must check for null.
			return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, ek).doFinal(data));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String BCHmac(byte[] data, byte[] ek) {
		HMac hmac = new HMac(new SHA256Digest());
		hmac.init(new KeyParameter(ek));
		hmac.update(data, 0, data.length);
		byte[] result = new byte[hmac.getMacSize()];
		// HMAC-SHA256 gives 32 bytes, which become 44 Base64 characters.
		hmac.doFinal(result, 0);
		return Base64.getEncoder().encodeToString(result);
	}

	private static byte[] decrypt(String data, byte[] key) throws Exception {
		return aes(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(data));
	}

	private static Cipher aes(int mode, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}

}
