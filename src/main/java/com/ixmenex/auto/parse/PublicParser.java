/*
 * Accepts any response and returns a fixed marker without looking at the body.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;

import org.json.JSONException;

public class PublicParser implements AliParser {
    @Override
    public Object parse(Context context, String result) throws JSONException,
            MyException, ServerCustomException {
        // The boxed Integer 1 is returned for every input; result is never read, so no parse error
        // can come from its content.
        return 1;
    }

}
