/*
 * Reuses AksUserRecomBean.UserRecom as its element type; the list starts null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: 精准推荐bean类
 */
public class AksObjRecomBean implements Serializable{
	public ArrayList<AksUserRecomBean.UserRecom> objRecom;
}
