/*
 * Holds fixed key strings and a sample JSON payload, and derives ek from sek and encodedAppKey
 * once at class load. It then Base64-encodes the payload and either encrypts it or computes an
 * HMAC over it with ek.
 */
package com.example.demo;

public class EncDecUtility {

	public static String encodedAppKey = "APP_KEY_PLACEHOLDER";
	public static String sek = "SEK_PLACEHOLDER";
	public static String rek = "REK_PLACEHOLDER";
	public static byte[] ek = null;
	public static String payloadToEncrypt = "{\"gstin\":\"27AAAAA0000A1Z5\",\"ret_period\":\"032019\"}";

	public static String responseToDecrypt = "roYpvi1d+Q2weZWlQF9Mrm2gV33Upc/RS305WV7hOJGJxtm4jUsXqy/mj/UhZGC/YBpJNc9KGCiqEdhstzYrxC0ud/2jHjr3ltMN3JvfBa4=";

	static {
		try {
			// generate the padded session key
			ek = NSDLEncryption.generatePaddedSek(sek, encodedAppKey);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void main(String arg[]) {

		encryptPayload();
		encryptHmac();

	}

	private static void decryptPayload(){
		try {
			// decrypt rek using the session key
			byte[] decRek = NSDLEncryption.genDecryptedREK(rek, ek);

			// decrypt received data
			String decGSTRData = NSDLEncryption.decryptGstrData(responseToDecrypt, decRek);

			System.out.println("Decrypted Response : " + decGSTRData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String encryptPayload(){

		byte[] base64Data = NSDLEncryption.getJsonBase64Payload(payloadToEncrypt);

		String encData = NSDLEncryption.encryptEK(base64Data, ek);

		System.out.println("Encrypted Payload :: " + encData);
		return encData;

	}

	public static String encryptHmac(){

		byte[] base64Data = NSDLEncryption.getJsonBase64Payload(payloadToEncrypt);

		// Uses the same Base64 bytes as encryptPayload, so both results cover identical input.
		String hmac = NSDLEncryption.BCHmac(base64Data, ek);

		System.out.println("Hmac :: " + hmac);
		return hmac;

	}

}
