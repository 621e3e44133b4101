/*
 * Builds a Stores bean by walking a CXJsonNode tree by hand: first the top-level response string,
 * then each element of the stores array, then each entry of the brands object. Each array element
 * becomes one Stores.Store, with its fields copied key by key. Each brands entry becomes one
 * Stores.Brand holding only its id and alias. The working nodes and the current store are kept in
 * instance fields, and each call overwrites them, so they reflect only the most recent parse.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Stores;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public class StoreMapParser implements IParser {
    /**
     * Reassigned for every array element, and a fresh instance is added each time, so entries
     * already in the list are not overwritten.
     */
    Stores.Store store;
    private CXJsonNode storesArray;
    private CXJsonNode storeNode;
    private CXJsonNode brandNode;
    private CXJsonNode branditemNode;

    @Override
    public Object parse(Context context, CXJsonNode Node) throws JSONException, ServerCustomException, MyException {
        Stores stores = new Stores();

        stores.response=Node.GetString("response");

        stores.store=new ArrayList<Stores.Store>();
        // Stores keep the order of the stores array; is_favorite is read as an int and every other
        // store field as a string.
        storesArray=Node.getArray("stores");
        for (int i = 0; i <storesArray.GetArrayLength();i++){
            store=new Stores.Store();
            storeNode=storesArray.GetSubNode(i);
            store.id=storeNode.GetString("id");
            store.store_code=storeNode.GetString("store_code");
            store.store_name=storeNode.GetString("store_name");
            store.store_address=storeNode.GetString("store_address");
            store.brand=storeNode.GetString("brand");
            store.store_tel=storeNode.GetString("store_tel");
            store.store_gpslng=storeNode.GetString("store_gpslng");
            store.store_gpslat=storeNode.GetString("store_gpslat");
            store.file_path=storeNode.GetString("file_path");
            store.promotion_message=storeNode.GetString("promotion_message");
            store.business_hours=storeNode.GetString("business_hours");
            store.distance=storeNode.GetString("distance");
            store.is_favorite=storeNode.GetInt("is_favorite");
            stores.store.add(store);
        }

        brandNode=Node.GetSubNode("brands");
        // brands is an object keyed by names rather than an array, so its keys are iterated and
        // the keys themselves are discarded; only each value's id and alias survive.
        Iterator iterator=brandNode.GetKeys();
        stores.brand=new ArrayList<Stores.Brand>();
        while (iterator.hasNext()){
            Stores.Brand brand=new Stores.Brand();
            branditemNode=brandNode.GetSubNode(iterator.next().toString());
            brand.id=branditemNode.GetString("id");
            brand.alias=branditemNode.GetString("alias");
            stores.brand.add(brand);
        }


        return stores;
    }

}
