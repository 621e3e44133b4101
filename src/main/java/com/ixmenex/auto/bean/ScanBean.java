/*
 * Holds the goods id of a scan result; goodsId is its only field and starts null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class ScanBean implements Serializable{
	public String goodsId;
	/**
	 * 扫描结果
	 */
/*
"result"/."type"/."text"/."goodsId"
{“result”:{“goodId”:"10001",”type”:5,"text":"vnz100t6￼I2/70D|￼3/70A|￼I2/70C|￼3/70C|￼I2/70D"},"code":1,"msg":"success"}

{“result”:{“goodId”:"10002",”type”:5,”text”:"dkb2284037"},"code":1,"msg":"success"}
*/
}
