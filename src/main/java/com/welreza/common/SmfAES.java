/*
 * Supplies a fixed key string to BaseAES and exposes one lazily created instance shared by all
 * callers.
 */
package com.welreza.common;

public class SmfAES extends BaseAES {
    private static final String AES_KEY = "YOUR_AES_KEY_HERE";
    private static SmfAES smfAES;
    public static SmfAES getInstance(){
        if(smfAES==null){
            smfAES = new SmfAES();
        }
        return smfAES;
    }
    @Override
    public String getAESKey() {
        return AES_KEY;
    }
}
