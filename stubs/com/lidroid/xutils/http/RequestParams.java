// A small stand-in for xUtils 2's RequestParams: form body parameters.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

	// The base classes read this field by reflection, by name, for their logs.
	private List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	/** The live list: removing through its iterator drops the parameter. */
	public List<NameValuePair> getBodyParams() {
		return bodyParams;
	}
}
