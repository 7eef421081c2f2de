package com.ellafen.todayperiphery.domain.event;

import com.ellafen.todayperiphery.domain.bean.OrderBean;

public class Paymsg {

    private OrderBean bean;

    public OrderBean getBean() { return bean; }
    public void setBean(OrderBean bean) { this.bean = bean; }
}
