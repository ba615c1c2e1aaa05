/*
 * Base type whose result field is inherited by the other response classes shown here, apart from
 * ResultsBean.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.ResultRp;

/**
 * 统一封装接口返回,result为返回的请求结果
 */

public class ResultBean  {

	public ResultRp result;

	public ResultRp getResult() {
		return result;
	}

	public void setResult(ResultRp result) {
		this.result = result;
	}
	
	

}
