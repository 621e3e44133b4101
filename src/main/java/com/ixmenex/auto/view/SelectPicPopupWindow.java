package com.ixmenex.auto.view;

import android.widget.PopupWindow;

/**
 * 底部弹出的选择窗口
 */
public class SelectPicPopupWindow extends PopupWindow {
}
