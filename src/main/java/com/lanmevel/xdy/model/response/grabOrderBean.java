/*
 * Response wrapper adding one grabOrderResult, holding a resultCode, resultMsg and confirmText,
 * beside the inherited result.
 */
package com.lanmevel.xdy.model.response;

import lombok.Data;

@Data
public class grabOrderBean extends ResultBean {




    @Data
    public class grabOrderResult {

      public int resultCode;
      public String  resultMsg ;
      public String confirmText;


    }

    public grabOrderResult grabOrderResultBO;
}
