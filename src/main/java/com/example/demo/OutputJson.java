/*
 * Response of /encryptKey; Gson writes the two public fields as the keys encrypted_app_key and
 * encrypted_password, which the route fills directly rather than through setters.
 */
package com.example.demo;

public class OutputJson {

	public String encrypted_app_key;
	public String encrypted_password;

	public String getEncrypted_app_key() {
		return encrypted_app_key;
	}

	public void setEncrypted_app_key(String encrypted_app_key) {
		this.encrypted_app_key = encrypted_app_key;
	}

	public String getEncrypted_password() {
		return encrypted_password;
	}

	public void setEncrypted_password(String encrypted_password) {
		this.encrypted_password = encrypted_password;
	}

	
	
}
