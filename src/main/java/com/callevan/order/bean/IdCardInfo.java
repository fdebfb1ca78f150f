/*
 * Read-only identity card fields: name, identity, birthday and sex. All are kept as strings, with
 * no parsing or checks.
 */
package com.callevan.order.bean;

public class IdCardInfo {

    private String name;
    private String identity;
    private String birthday;
    private String sex;

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return identity;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }
}
