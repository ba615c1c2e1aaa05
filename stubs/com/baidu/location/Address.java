/*
 * Stand-in for the Baidu location SDK's address (com.baidu.location.Address), which cannot be had
 * here. Only the fields the code reads.
 */
package com.baidu.location;

public class Address {

    public final String province;
    public final String city;

    public Address(String province, String city) {
        this.province = province;
        this.city = city;
    }
}
