/*
 * Checked exception whose message is always the fixed expired-session text, telling the user to
 * sign in again or work offline.
 */
package com.qualaza.mmw.data.exception;

public class AuthenticationException extends Exception {

	private static final long serialVersionUID = 1L;
	
	private static final String message = "Your session has expired. Please close the app and sign in again or continue offline.  \n"
			+ " If you choose to work Offline you may miss out on important system and job updates.";
		
	@Override
	public String getMessage(){
		return message;
	}
}
