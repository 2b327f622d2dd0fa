/*
 * Pairs a result code with a list of Type entries; when unset, code reads 0 and data reads null.
 */
package com.pritania.entity;

import java.util.List;

public class TypeBean {
    private int code;
    private List<Type> data;

    public int getCode() {
        return code;
    }

    public List<Type> getData() {
        return data;
    }
}
