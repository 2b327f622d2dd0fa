/*
 * Wraps the type list that LuckDrawFragment appends after its own type-0 tab.
 */
package com.pritania.entity;

import java.util.List;

public class WelfareTypeBean {
    private List<Type> list;

    public List<Type> getList() {
        return list;
    }
}
