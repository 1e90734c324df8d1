package com.solmeren.publicdomainbible.login;

/**
 * Provedores de autenticação
 */
public enum AuthProvider {
	/**
	 * Ways a user can be authenticated.
	 */
	ANONIMO, GOOGLE, FACEBOOK, TWITTER, GITHUB
	
}
