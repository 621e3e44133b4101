package com.ixmenex.auto.tools;

/**
 * ReadExel calls send(true) only after a whole sheet parses; on failure it calls send(false).
 */
public interface SizesendListener {//接口回调
    void send(boolean send);
}
