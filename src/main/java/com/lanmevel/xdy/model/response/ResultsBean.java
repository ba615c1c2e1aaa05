/*
 * Standalone response pairing a String data value with a result, without extending ResultBean like
 * the other wrappers.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.ResultRp;

public class ResultsBean  {
	public String data;
	public ResultRp result;
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public ResultRp getResult() {
		return result;
	}
	public void setResult(ResultRp result) {
		this.result = result;
	}

}
