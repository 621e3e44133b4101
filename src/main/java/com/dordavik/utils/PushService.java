/*
 * Declares the JCommonService subclass for JPush, adding no behavior of its own.
 */
package com.dordavik.utils;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
