package com.example.demo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.PublicKey;

import com.google.gson.JsonObject;

/**
 * Encrypted access-token payload for the e-way bill server.
 */
public class NicV4TokenPayloadGen {

	public static String username = "USERNAME_PLACEHOLDER";
	public static String password = "PASSWORD_PLACEHOLDER";
	private static PublicKey publicKey;

	// b: the e-way bill server's RSA public key as Base64 X.509 text; PEM header lines are skipped
	public NicV4TokenPayloadGen(byte[] b) throws Exception {
		publicKey = AESEncryption.readPublicKey(new String(b).replaceAll("-----[^-]*-----|\\s", ""));
	}

	public static byte[] readFile(String path) throws Exception {
		return Files.readAllBytes(Paths.get(path));
	}

	public static String encryptPayload() throws Exception {
		JsonObject json = new JsonObject();
		json.addProperty("action", "ACCESSTOKEN");
		json.addProperty("username", username);
		json.addProperty("password", password);
		json.addProperty("app_key", EncDecUtility.encodedAppKey);
		return AESEncryption.encryptRSA(NSDLEncryption.getJsonBase64Payload(json.toString()), publicKey);
	}

}
