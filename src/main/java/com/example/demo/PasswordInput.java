package com.example.demo;

/**
 * Gson fills password by field name from the /encryptKey body's "password" key.
 */
public class PasswordInput {

	private String password;

	public String getPassword() {
		return password;
	}

}
