package com.telbetra.bean;

/**
 * @类型含义 : 预约提醒的结果; 回复成功即表示已预约, 页面不读其中的字段
 */
public class CrowedFundingNoticeInfo {
}
