/*
 * Stand-in for an internal of the Bfd analytics SDK (com.brarizo.mobile.a_2, not served): hands a
 * recommendation answer (message obj {itemId, JSONArray}) to BfdAgent.recommendSearch's callback.
 */
package com.brarizo.mobile;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;

class a_2 implements Handler.Callback {
    private final BfdAgent.Runnable run;

    a_2(BfdAgent.Runnable run) {
        this.run = run;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!(msg.obj instanceof Object[])) {
            return false;
        }
        Object[] answer = (Object[]) msg.obj;
        if (run != null) {
            run.run((String) answer[0], (JSONArray) answer[1]);
        }
        return true;
    }
}
