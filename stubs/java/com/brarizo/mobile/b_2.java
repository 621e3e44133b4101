/*
 * Stand-in for an internal of the Bfd analytics SDK (com.brarizo.mobile.b_2, not served): hands a
 * recommendation answer (message obj {itemId, JSONArray}) to BfdAgent.recommend's callback.
 */
package com.brarizo.mobile;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;

class b_2 implements Handler.Callback {
    private final BfdAgent.Runnable run;

    b_2(BfdAgent.Runnable run) {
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
