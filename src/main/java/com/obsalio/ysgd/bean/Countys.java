package com.obsalio.ysgd.bean;

//区县列表（城市的下一级，与 Citys 同样按 JSON 字段名填充）
public class Countys {

    private String regionCode;
    /**
     * 区县名称
     */
    private String regionName;

}
