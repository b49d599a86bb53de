/*
 * Starts the Spark service once with a fresh 2048-bit RSA key pair and random 32-byte app key and
 * ek placed in EncDecUtility's static fields. Each test then calls a route over HTTP on Spark's
 * default port 4567 and undoes its encryption with the private key or the AES keys to check the
 * round trip. Tests share and change static state, such as AESEncryption.gstPublicKey and the
 * NicV4TokenPayloadGen credentials, before each call.
 */
package com.example.demo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import java.net.URI;
import java.net.http.*;
import java.nio.file.*;
import java.security.*;
import java.util.Base64;

import javax.crypto.*;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import spark.Spark;

class NewApiEncryptionApplicationTest {

	static KeyPair rsa;
	static byte[] appKey = key();

	@BeforeAll
	static void start() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		rsa = generator.generateKeyPair();
		// The keys are set before main, so every request the service handles uses keys the test
		// can reverse.
		EncDecUtility.encodedAppKey = base64(appKey);
		EncDecUtility.ek = key();
		NewApiEncryptionApplication.main(new String[0]);
		// Blocks until the server is listening; without it the first request could be refused.
		Spark.awaitInitialization();
	}

	static byte[] key() {
		byte[] key = new byte[32];
		new SecureRandom().nextBytes(key);
		return key;
	}

	static String base64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	static HttpResponse<String> call(String method, String route, String body) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:4567" + route))
				.method(method, HttpRequest.BodyPublishers.ofString(body)).build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
	}

	static String field(HttpResponse<String> response, String name) {
		// The status is checked first, with the body as the failure message, so a 400 or 500 shows
		// the server's text instead of a Gson parse error.
		assertEquals(200, response.statusCode(), response.body());
		return new Gson().fromJson(response.body(), JsonObject.class).get(name).getAsString();
	}

	static byte[] rsaDecrypt(String data) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
		return cipher.doFinal(Base64.getDecoder().decode(data));
	}

	static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	// AES-decrypts Base64 data, then decodes the Base64 text inside
	static String open(byte[] key, String data) throws Exception {
		// Payloads are Base64-encoded before AES, so decryption yields Base64 text that needs one
		// more decode.
		return new String(Base64.getDecoder().decode(aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(data))));
	}

	static String hmacOfPayload() throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(EncDecUtility.ek, "HmacSHA256"));
		// The HMAC is taken over the Base64 encoding of the payload bytes, not the raw payload,
		// because the encrypted form is built from that same encoding.
		return base64(mac.doFinal(Base64.getEncoder().encode(EncDecUtility.payloadToEncrypt.getBytes())));
	}

	@Test
	void encryptKey() throws Exception {
		// produceEncryptedAppKey reads gstPublicKey on every call, so setting it here makes the
		// route encrypt for this test's key pair.
		AESEncryption.gstPublicKey = base64(rsa.getPublic().getEncoded());
		HttpResponse<String> response = call("POST", "/encryptKey", "{\"password\":\"s3cret\"}");
		assertEquals(EncDecUtility.encodedAppKey, base64(rsaDecrypt(field(response, "encrypted_app_key"))));
		byte[] password = Base64.getDecoder().decode(field(response, "encrypted_password"));
		// The password decrypts straight to text under the raw app key, with no inner Base64 step,
		// unlike open.
		assertEquals("s3cret", new String(aes(Cipher.DECRYPT_MODE, appKey, password)));
	}

	@Test
	void encryptPayload() throws Exception {
		HttpResponse<String> response = call("GET", "/encryptPayload", "");
		assertEquals(EncDecUtility.payloadToEncrypt, open(EncDecUtility.ek, field(response, "encrypted_payload")));
		assertEquals(hmacOfPayload(), field(response, "hmac"));
	}

	@Test
	void encryptedTokenPayload() throws Exception {
		// The key is written as PEM with MIME line breaks; the NicV4TokenPayloadGen constructor
		// strips the header lines and whitespace before decoding it.
		Path file = Path.of("/var/www/html/priston/public_key_sandbox.txt");
		Files.createDirectories(file.getParent());
		Files.writeString(file, "-----BEGIN PUBLIC KEY-----\n"
				+ Base64.getMimeEncoder().encodeToString(rsa.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n");
		NicV4TokenPayloadGen.username = "user1";
		NicV4TokenPayloadGen.password = "pass1";
		String sent = field(call("GET", "/encryptedTokenPayload", ""), "encrypted_token_payload");
		String expected = "{\"action\":\"ACCESSTOKEN\",\"username\":\"user1\",\"password\":\"pass1\",\"app_key\":\""
				+ EncDecUtility.encodedAppKey + "\"}";
		// The JSON was Base64-encoded before the RSA step, so it is decoded after decryption. The
		// exact string match depends on Gson keeping the order in which properties were added.
		assertEquals(expected, new String(Base64.getDecoder().decode(rsaDecrypt(sent))));
	}

	@Test
	void eWayBill() throws Exception {
		byte[] sek = key();
		// Plays the server's part: a random SEK is AES-encrypted under the app key, and the route
		// has to recover it to encrypt eWayBillJson.
		String body = "{\"sek\":\"" + base64(aes(Cipher.ENCRYPT_MODE, appKey, sek)) + "\"}";
		assertEquals(NICEncryption.eWayBillJson, open(sek, field(call("GET", "/eWayBill", body), "e_bill")));
	}

	@Test
	void withoutBodyKeyAndEWayBillAnswer400AndServiceGoesOn() throws Exception {
		// Empty bodies get 400, and the final 200 shows the service still answers after those
		// failures.
		assertEquals(400, call("POST", "/encryptKey", "").statusCode());
		assertEquals(400, call("GET", "/eWayBill", "").statusCode());
		assertEquals(200, call("GET", "/encryptPayload", "").statusCode());
	}

	@Test
	void encDecUtilityMainPrintsPayloadAndHmac() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed));
		// System.out is swapped before the call and restored before the assertions, so failure
		// output still reaches the console.
		EncDecUtility.main(null);
		System.setOut(out);
		String[] lines = printed.toString().split("\n");
		// Removing the label leaves only the Base64 ciphertext for open.
		assertEquals(EncDecUtility.payloadToEncrypt, open(EncDecUtility.ek, lines[0].replace("Encrypted Payload :: ", "")));
		assertEquals("Hmac :: " + hmacOfPayload(), lines[1]);
	}

}
