package com.jaldania.request.api;

/**
 * States of a NetBase request; NetBase starts in INIT and beginRequest moves it to REQUEST.
 */
enum RequestState {
	INIT,
	REQUEST,
	RELOGIN,
	RETRY
}
