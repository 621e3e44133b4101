/*
 * Callback that receives a view to be displayed.
 */
package com.ixmenex.auto.listener;

import android.view.View;

public interface ShowListener {
	public  void show(View view);
}
