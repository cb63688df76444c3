/*
 * Holds the outcome of a report: the JSON reply, a message and a numeric code, each read and
 * replaced through plain getters and setters.
 */
package com.kuaishou.dfp.result;

import org.json.JSONObject;

public class ReportResult {

	public JSONObject json;
	public String message;
	public int code;
	
	public ReportResult(JSONObject json,String message,int code){
		this.json=json;
		this.message=message;
		this.code=code;
	}
	public JSONObject getJson() {
		return json;
	}

	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}

	public void setJson(JSONObject json) {
		this.json = json;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public void setCode(int code) {
		this.code = code;
	}
	
	

}
