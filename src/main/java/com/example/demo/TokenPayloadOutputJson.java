/*
 * Response of /encryptedTokenPayload; Gson writes the single field encrypted_token_payload as the
 * JSON key.
 */
package com.example.demo;

public class TokenPayloadOutputJson {
	
	public String encrypted_token_payload;

	public String getEncrypted_token_payload() {
		return encrypted_token_payload;
	}

	public void setEncrypted_token_payload(String encrypted_token_payload) {
		this.encrypted_token_payload = encrypted_token_payload;
	}

	
}
