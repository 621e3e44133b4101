package com.telbetra.bean;

import java.io.Serializable;

/**
 * @类型含义 : 众筹列表的优惠券; 列表页不读其中的字段
 */
public class CrowedFundingCouponInfo implements Serializable {
}
