package com.telbetra.bean;

/**
 * @类型含义 : 点赞信息
 */
public class CrowdFundingLikeInfo {
    /**
     * Held as text, so parse it before any arithmetic such as adding one.
     */
    public String count;//点赞数量
}
