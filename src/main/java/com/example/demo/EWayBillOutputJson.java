/*
 * Gson serializes public field e_bill into the /eWayBill JSON response.
 */
package com.example.demo;

public class EWayBillOutputJson {
	
	public String e_bill;

	public String getE_bill() {
		return e_bill;
	}

	public void setE_bill(String e_bill) {
		this.e_bill = e_bill;
	}

}
