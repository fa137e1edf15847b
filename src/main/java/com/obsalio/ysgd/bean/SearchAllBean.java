/*
 * Carries two lists of SearchAllSubBean, zuList and lbList, through getters and setters.
 */
package com.obsalio.ysgd.bean;

import java.util.List;

public class SearchAllBean {
    /**
     * Package-private, so classes in this package can also read and replace the lists directly.
     */
    List<SearchAllSubBean> zuList;
    List<SearchAllSubBean> lbList;

    public List<SearchAllSubBean> getZuList() {
        return zuList;
    }

    public void setZuList(List<SearchAllSubBean> zuList) {
        this.zuList = zuList;
    }

    public List<SearchAllSubBean> getLbList() {
        return lbList;
    }

    public void setLbList(List<SearchAllSubBean> lbList) {
        this.lbList = lbList;
    }
}
