/*
 * Implements the node-based parser contract but does not read the given node or context, and
 * always returns the value 2.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class SureParser implements IParser {
    AddressListBean.Address address;
    CXJsonNode addresslistNode, addresslistArray;
    @Override
    public Object parse(Context context, CXJsonNode Node)
            throws JSONException, ServerCustomException, MyException {


        // The int is autoboxed to Integer, so a caller must cast the result to Integer rather than
        // to a bean type.
        return 2;
    }

}
