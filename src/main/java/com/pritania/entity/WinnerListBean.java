/*
 * Wraps a list of winners; because its entries are Serializable, the whole list can be serialized.
 */
package com.pritania.entity;

import java.io.Serializable;
import java.util.List;

public class WinnerListBean implements Serializable {
    private List<WinnerInfoBean> list;

    public List<WinnerInfoBean> getList() {
        return list;
    }
}
