package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YouxiangBuyBean implements Serializable {
    public String response;//失败时候为失败数据

    /**
     * Held as strings, so compare buy_type with "1", "2" or "3", not ints.
     */
    public String buy_type;//1普通商品 2平价商品 3套装商品

    public String product_id;//产品ID值

    public String amount;//购买数量

    public String buy_rule;//加价购规则

    public String user_id;//用户ID

    public String precard_name;//预售卡名称

    public String time;//时间戳

    public ArrayList<String> discount;//享受折扣

    public String precart_price;//预售卡价格

    public String precart_type;//预售卡种卡类型
}
