/*
 * Holds a type string and a nested OrderData of two strings, id and money. Both getters return the
 * stored fields directly, so getData().getId() throws a NullPointerException when data was never
 * set.
 */
package com.lanmevel.xdy.model.response;

/**
 * The ORDER_PUSH payload: data holds the order id and the grab price (robMoney).
 */
public class NotificationBean {
    private String type;
    private OrderData data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OrderData getData() {
        return data;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

    public static class OrderData {
        private String id;
        private String money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
