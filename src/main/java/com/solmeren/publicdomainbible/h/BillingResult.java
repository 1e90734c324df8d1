/*
 * Wraps a billing response code with a readable message, treating code 0 as success and any other
 * code as failure.
 */
package com.solmeren.publicdomainbible.h;

public class BillingResult {

	int responseCode;
	String message;

	public BillingResult(int response, String message) {
		this.responseCode = response;
		if (message == null || message.trim().length() == 0) {
			this.message = BillingHelper.getResponseDesc(response);
		} else {
			// A caller-supplied message keeps its text and gets the code's description appended in
			// parentheses.
			this.message = message + " (response: " + BillingHelper.getResponseDesc(response) + ")";
		}
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return responseCode == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override public String toString() {
		return "IabResult: " + getMessage();
	}

}
