/*
 * Gson fills sek from the sek field of the /eWayBill request body.
 */
package com.example.demo;

public class InputParams {
	
	
	private String sek;

	public InputParams(String sek) {
		this.sek=sek;

	}

	public String getSek() {
		return sek;
	}

	public void setSek(String sek) {
		this.sek = sek;
	}

		
	
	
	
}
