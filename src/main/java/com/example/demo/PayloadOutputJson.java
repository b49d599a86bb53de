/*
 * Response of /encryptPayload; Gson serializes the fields hmac and encrypted_payload, which the
 * route assigns directly.
 */
package com.example.demo;

public class PayloadOutputJson {
	
	
	public String hmac;
	public String encrypted_payload;
	
	public String getHmac() {
		return hmac;
	}
	public void setHmac(String hmac) {
		this.hmac = hmac;
	}
	public String getEncrypted_payload() {
		return encrypted_payload;
	}
	public void setEncrypted_payload(String encrypted_payload) {
		this.encrypted_payload = encrypted_payload;
	}
}
