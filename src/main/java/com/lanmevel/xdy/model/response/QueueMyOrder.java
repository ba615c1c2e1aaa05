/*
 * Response wrapper carrying one page of order results and a pushText string beside the inherited
 * result.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

import lombok.Data;

/**
 * Lombok's generated equals and hashCode compare only pageBean and pushText, not the inherited
 * result.
 */
@Data
public class QueueMyOrder extends ResultBean {


    @Data
    public class MyOrderPage {

        private int pageIndex;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        private ArrayList<MyOrderResult> resultObj;


    }

    public MyOrderPage pageBean ;
    public String  pushText ;




}
