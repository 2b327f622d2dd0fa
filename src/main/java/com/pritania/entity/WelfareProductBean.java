/*
 * Wraps a list of Product entries; getList is null if none was filled.
 */
package com.pritania.entity;

import java.util.List;

public class WelfareProductBean {
    private List<Product> list;

    public List<Product> getList() {
        return list;
    }
}
