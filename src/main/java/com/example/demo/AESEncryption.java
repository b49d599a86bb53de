/*
 * Builds the two encrypted credentials for the GST auth request. The raw app key, decoded from
 * EncDecUtility.encodedAppKey, is RSA-encrypted with the server's public key. The password is
 * AES-encrypted under that same raw app key through NSDLEncryption. Both results come back as
 * Base64 text.
 */
package com.example.demo;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Encrypted app key and password for the GST auth request.
 */
public class AESEncryption {

	// the GST server's RSA public key, Base64 X.509
	public static String gstPublicKey = "GST_PUBLIC_KEY_PLACEHOLDER";

	public static String produceEncryptedAppKey() throws Exception {
		// The app key is decoded first so that its raw bytes are encrypted, not its Base64 text;
		// the test re-encodes the decrypted bytes and gets encodedAppKey back.
		return encryptRSA(Base64.getDecoder().decode(EncDecUtility.encodedAppKey), readPublicKey(gstPublicKey));
	}

	public static String produceEncryptedPassword(String password) throws Exception {
		byte[] appKey = Base64.getDecoder().decode(EncDecUtility.encodedAppKey);
		// The password bytes are encrypted as they are, with no Base64 layer. encryptEK returns
		// null if the app key is not 16, 24 or 32 bytes long.
		return NSDLEncryption.encryptEK(password.getBytes(StandardCharsets.UTF_8), appKey);
	}

	public static PublicKey readPublicKey(String base64) throws Exception {
		X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.getDecoder().decode(base64));
		return KeyFactory.getInstance("RSA").generatePublic(spec);
	}

	public static String encryptRSA(byte[] data, PublicKey key) throws Exception {
		// PKCS#1 padding caps the plaintext at the key size minus 11 bytes, so a 2048-bit key
		// takes up to 245 bytes; a 32-byte app key fits.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.getEncoder().encodeToString(cipher.doFinal(data));
	}

}
