/*
 * Response extending ResultBean with a grab-order result: code, message and confirmation text.
 */
package com.lanmevel.xdy.model.response;

import lombok.Data;

@Data
public class OrderDoMessage extends ResultBean{

	private GrabOrderResult grabOrderResultBO;

	@Data
	public class GrabOrderResult{
		private String confirmText;
		private int resultCode;
		private String resultMsg;
	}
}
