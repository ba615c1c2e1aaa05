/*
 * Wraps the receiveList of TicketItem entries; the getter hands back the same ArrayList that was
 * set.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

public class GetTicketBean {
    private ArrayList<TicketItem> receiveList;

    public ArrayList<TicketItem> getReceiveList() {
        return receiveList;
    }

    public void setReceiveList(ArrayList<TicketItem> receiveList) {
        this.receiveList = receiveList;
    }
}
