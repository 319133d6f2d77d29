package com.dorvorix.app.im.webservice.response;

/** A phone number to call: type 0 the service line, 1 a salesperson, 2 the company. */
public class PhoneEntity {

    private int type;
    private String phone;

    public PhoneEntity(int type, String phone) {
        this.type = type;
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }
}
