package com.example.demo;

/**
 * Encrypts the e-way bill JSON with the SEK that the e-way bill server returned.
 */
public class NICEncryption {

	public static String eWayBillJson = "{\"docNo\":\"INV-1\",\"fromGstin\":\"27AAAAA0000A1Z5\",\"toGstin\":\"29AAAAA0000A1Z5\",\"totInvValue\":1000}";

	public static String EncryptPayload(InputParams input) throws Exception {
		byte[] sek = NSDLEncryption.generatePaddedSek(input.getSek(), EncDecUtility.encodedAppKey);
		return NSDLEncryption.encryptEK(NSDLEncryption.getJsonBase64Payload(eWayBillJson), sek);
	}

}
