package com.ellafen.todayperiphery.domain.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {

    private String order_id;
    private String type;
    private String total;
    private String money;
    private String dic;

    public String getOrder_id() { return order_id; }
    public String getType() { return type; }
    public String getTotal() { return total; }
    public String getMoney() { return money; }
    public String getDic() { return dic; }
}
