package com.welratec.arad;

import com.welratec.arad.http.HttpConfig;

public class AradApplicationConfig {

	/** how the server's replies tell success from failure */
	public HttpConfig httpConfig;
}
