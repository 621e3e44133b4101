/*
 * Turns a gift-selection response, given as a CXJsonNode tree, into a GiftsBean whose select_gifts
 * part holds two lists: nogifts entries, each with the goods stored under numeric keys, and gifts
 * entries, each with an action that carries gift items, promotion name and action name. The single
 * parse method walks the tree from the top down. It creates each inner-class bean through its
 * outer instance before filling it, and adds each bean to its list only after all its children are
 * set. Every node visited is kept in an instance field that is overwritten on each pass, so two
 * calls running at once on one instance would share those fields.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.aportraitactivity.ChoiceGiftActivity;
import com.ixmenex.auto.bean.GiftsBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public class GiftParser implements IParser {

	private ChoiceGiftActivity choiceGiftActivity;
	private GiftsBean giftBean;
	private CXJsonNode select_giftsNode;
	private CXJsonNode nogiftsNode;
	private CXJsonNode nogiftsArray;
	private CXJsonNode nogoodsNode;
	private CXJsonNode promotion_nameNode;
	private CXJsonNode action_nameNode;
	private CXJsonNode giftsNode;
	private CXJsonNode giftsArray;
	private CXJsonNode myactionNode;
	private CXJsonNode goods_giftsNodes;
	private CXJsonNode goods_giftsNode;
	

	private CXJsonNode specsNode;
	private CXJsonNode productsNode;
	private CXJsonNode spec_valuesNode;
	private CXJsonNode specvalueNode;
	private CXJsonNode spec_value_idsNode;
	
	private CXJsonNode specsArray;
	private CXJsonNode productsArray;

	@Override
	public Object parse(Context act, CXJsonNode node)
			throws JSONException, ServerCustomException, MyException {
		// The cast comes before any JSON is read, so a Context that is not a ChoiceGiftActivity
		// throws ClassCastException and nothing is parsed.
		choiceGiftActivity=(ChoiceGiftActivity)act;
		giftBean = new GiftsBean();
		
		giftBean.response=node.GetString("response");
		
		select_giftsNode=node.GetSubNode("select_gifts");
		// Select_gift is an inner class of GiftsBean, so giftBean must exist before it can be
		// built; the same holds for Nogift, Nogoods and Gift below.
		giftBean.select_gifts=  giftBean.new Select_gift();	    
		giftBean.select_gifts.listnogifts=new ArrayList<GiftsBean.Nogift>();
		
		nogiftsArray=select_giftsNode.getArray("nogifts");
		for (int i = 0; i < nogiftsArray.GetArrayLength(); i++) {
			nogiftsNode=nogiftsArray.GetSubNode(i);
			
			GiftsBean.Nogift nogifts=	giftBean.new Nogift();           
			nogifts.promotion_id=nogiftsNode.GetString("promotion_id");
			nogifts.promotion_name=nogiftsNode.GetString("promotion_name");
			nogifts.actionname=nogiftsNode.GetString("actionname");
			nogifts.select=nogiftsNode.GetString("select");
			
			// The loop below stops at the first missing index, so keys "0", "1" and "3" give two
			// goods, and an entry with no key "0" keeps an empty list.
			nogifts.listNogoods=new ArrayList<GiftsBean.Nogoods>();
			// goods are stored under consecutive numeric keys "0", "1", ...
			for (int j = 0;nogiftsNode.has(String.valueOf(j)) ; j++) {
				GiftsBean.Nogoods nogoods=giftBean.new Nogoods();
				nogoodsNode=nogiftsNode.GetSubNode(String.valueOf(j));
				nogoods.id=nogoodsNode.GetString("id");
				nogoods.goods_name=nogoodsNode.GetString("goods_name");
				nogoods.img_url=nogoodsNode.GetString("img_url");
				nogifts.listNogoods.add(nogoods);
			}			
			giftBean.select_gifts.listnogifts.add(nogifts);
			
			
		}
		//给select_gifts对象里面的gifts,赋值
		  giftBean.select_gifts.gifts=new ArrayList<GiftsBean.Gift>();
		  
		giftsArray=select_giftsNode.getArray("gifts");
		for (int i = 0; i < giftsArray.GetArrayLength(); i++) {
			giftsNode=giftsArray.GetSubNode(i);
			// The action object is the parent of goods_gifts, promotion_name and action_name, so
			// all three are read relative to this node.
			myactionNode=giftsNode.GetSubNode("action");
			GiftsBean.Gift gift=giftBean.new Gift();
	        gift.action = gift.new Action();
			//给action对象的goods_gifts属性赋值
			gift.action.goods_gifts = new ArrayList<GiftsBean.Gift.GoodItem>();
		
			goods_giftsNodes=myactionNode.getArray("goods_gifts");
			 //给goods_gifts对象数组中对象的属性赋值
			 for (int j = 0; j < goods_giftsNodes.GetArrayLength(); j++) {
				 GiftsBean.Gift.GoodItem gitem =gift.new GoodItem();
				 // Only an action with exactly one gift item marks that item as chosen in advance:
				 // an array of length 1 sets choiseflag to true, while an array of length 3 leaves
				 // all three flags untouched.
				 if(goods_giftsNodes.GetArrayLength()==1)
				   gitem.choiseflag=true;
				  goods_giftsNode= goods_giftsNodes.GetSubNode(j);
			  //给goods_gifts对象数组中的中某个对象的属性赋值
				  gitem.productname=goods_giftsNode.GetString("productname");
				  gitem.goodsid=goods_giftsNode.GetString("goodsid");                      
				  gitem.promotion_id=goods_giftsNode.GetString("promotion_id");  
				  gitem.imageurl=goods_giftsNode.GetString("imageurl");
				  gitem.price=goods_giftsNode.GetString("price");  
				  gitem.specsList=new ArrayList<GiftsBean.Specs>();
				  
				  // Specs are collected before products because each product's sku list below is
				  // keyed by the ids in specsList.
				  specsArray=goods_giftsNode.getArray("specs");
				  for (int m = 0; m < specsArray.GetArrayLength(); m++) {
					  // Specs, Products and Sku are built without an outer instance, unlike Gift
					  // and GoodItem, so they must be static nested classes.
					  GiftsBean.Specs specs=new GiftsBean.Specs();
					  specsNode=specsArray.GetSubNode(m);
					  specs.id=specsNode.GetString("id");
					  specs.type=specsNode.GetString("type");
					  specs.view_name=specsNode.GetString("view_name");
					  gitem.specsList.add(specs);
				}
					gitem.products=new ArrayList<GiftsBean.Products>();
					productsArray=goods_giftsNode.getArray("products");
					for (int k = 0; k < productsArray.GetArrayLength(); k++) {
						GiftsBean.Products products=new GiftsBean.Products();
						productsNode=productsArray.GetSubNode(k);
						products.count=productsNode.GetInt("count");  
						products.id=productsNode.GetString("id");
						 products.skuList=new ArrayList<GiftsBean.Sku>(); 
						 spec_value_idsNode=productsNode.GetSubNode("_spec_value_ids");
						 // Each product gets one Sku per spec, in specsList order, with the spec
						 // id as key and the product's entry under that id as value: specs "1" and
						 // "2" with _spec_value_ids {"1":"10","2":"20"} give skus (1,10) and
						 // (2,20). With no specs the sku list stays empty.
						 if(gitem.specsList.size()>0){
						 for(int m=0;m<gitem.specsList.size();m++){
							 GiftsBean.Sku  sku=new GiftsBean.Sku();
							 sku.key=gitem.specsList.get(m).id;
							 sku.value=spec_value_idsNode.GetString(sku.key); 
							 products.skuList.add(sku);
						 }
						 }
						gitem.products.add(products);
					}
					
					spec_valuesNode= goods_giftsNode.GetSubNode("spec_values"); 
                     // The spec values form an object keyed by id, not an array. The list
                     // therefore follows the order that GetKeys yields, and each key is used only
                     // to look up its child node.
                     Iterator it = spec_valuesNode.GetKeys();
       				 gitem.spec_valuesList=new ArrayList<Productinfo.Spec_values>();
					 while (it.hasNext()) {
						  Productinfo.Spec_values spec_values=new Productinfo.Spec_values();
						  specvalueNode=spec_valuesNode.GetSubNode(it.next().toString());
						  spec_values.id=specvalueNode.GetString("id");
						  spec_values.spec_id=specvalueNode.GetString("spec_id");
						  spec_values.spec_value=specvalueNode.GetString("spec_value");
						  spec_values.spec_alias=specvalueNode.GetString("spec_alias");
						  spec_values.imgurl=specvalueNode.GetString("imgurl");
							gitem.spec_valuesList.add(spec_values);
						}
				  
				  
				 // The item is added only after its specs, products and spec values are filled.
				 gift.action.goods_gifts.add(gitem);
				  
			 }
			 
			 //给actio对象的promotion_name属性赋值
			 
			 gift.action.promotion_name=gift.new Promotion_name();
			  // promotion_name is a nested object whose own promotion_name key holds the text;
			  // action_name at the next step has the same double nesting.
			  promotion_nameNode=myactionNode.GetSubNode("promotion_name");
			  gift.action.promotion_name.promotion_name=promotion_nameNode.GetString("promotion_name");
			  
	  			//给actio对象的action_name属性赋值
			 
			  gift.action.action_name=gift.new Action_name();
			  action_nameNode=myactionNode.GetSubNode("action_name");
			  gift.action.action_name.action_name=action_nameNode.GetString("action_name");
			  
			  
			 //finally添加
			 giftBean.select_gifts.gifts.add(gift);
		}
		
		return giftBean;
	

}}
