/*
 * Holds a product's specs, spec values, products and SKU pairs, plus two hand-written parsers that
 * fill listValues and skulist from raw strings. Each parser replaces its own list with a new one
 * on every call and writes no other field, so the two can run in either order.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品-产品规格
 */
public class Product_spec implements Serializable{
	
	/*规格属性 */
	public class Specs implements Serializable{
		public String id="";
		public String spec_type="";
		public String type="";
		public String view_name=""; 
	}
	/*规格值*/
	public class Spec_values implements Serializable{
		public String id="";
		public String spec_id="";
		public String spec_value="";
		public String spec_alias="";//规格属性别名
		public String imgurl="";
	
		public String rela_imgurl="";
	}
	public class Product implements Serializable{
		public String id="";
		public String sku="";
		public String count="";
		public String selected="";
		public String _spec_value_ids="";
		public String color="";
		public String size="";
	}
	public class Sku implements Serializable{
		public String key="";
		public String value="";
	}
	public String response="";
	public String pid="";
	public String sku="";
	public String pimg="";
	public String pname;
	public String ampirce="";//售价
	public String mkpirce;//原价
	public String plus_price;
	public String _spec_value_ids="";
	public String color="";
	public String size="";
	public String spec_values="";
	public List<Specs> specs;//规格属性,
	public List<Product> products;//产品，产品规格值对应
	public List<Spec_values> listValues;//产品属性值
	public ArrayList<Sku> skulist;
	public String size_url;
	public String plus_flag;
	
	public int count;//数量
	/**
	 * Each item is read by finding "id" and then, from there on, imgurl, spec_alias, spec_id and
	 * spec_value in that order. The offsets 5, 9, 13, 10 and 13 are each key's length plus 3,
	 * which skips the closing quote, the colon and the opening quote, so the text must be compact,
	 * like "id":"12", with string values. For {"id":"12","imgurl":"a.png"} the loop yields one
	 * item with id 12 and imgurl a.png.
	 */
	public void AnalyzeSpec_values(String str){
		listValues=new ArrayList<Spec_values>();
		int pos=0;
		// pos is only ever set to found indexes, so it never becomes -1 and the loop ends only
		// through the break when no further "id" follows; an empty str gives an empty list.
		while(pos!=-1){
			Spec_values bean=new Spec_values();
			int strid=str.indexOf("id", pos);
			if(strid==-1){
				break;
			}
			strid+=5;
			// If no quote follows the value start, indexOf returns -1 and substring throws
			// StringIndexOutOfBoundsException, so every value needs a closing quote.
			bean.id=str.substring(strid,str.indexOf("\"", strid));
			pos=strid;
			int strportrait=str.indexOf("imgurl", pos);
			if(strportrait!=-1){
				strportrait+=9;
				bean.imgurl=str.substring(strportrait,str.indexOf("\"", strportrait));
				pos=strportrait;
			}
			// A key that is not found leaves pos where it was, so the next key is searched from there.
			
			int strspec_alias =str.indexOf("spec_alias", pos);
			if(strspec_alias!=-1){
				strspec_alias+=13;
				bean.spec_alias=str.substring(strspec_alias,str.indexOf("\"", strspec_alias));
				pos=strspec_alias;
			}
			
			int strspec_id=str.indexOf("spec_id", pos);
			if(strspec_id!=-1){
				strspec_id+=10;
				bean.spec_id=str.substring(strspec_id,str.indexOf("\"", strspec_id));
				pos=strspec_id;
			}
			
			int strspec_value=str.indexOf("spec_value", pos);
			if(strspec_value!=-1){
				strspec_value+=13;
				bean.spec_value=str.substring(strspec_value,str.indexOf("\"", strspec_value));
				pos=strspec_value;
			}
			
			listValues.add(bean);
		}
	}
	
	/**
	 * Because the input is split on commas, no key or value may contain a comma. For
	 * {"1":"5","2":"9"} the pieces {"1":"5" and "2":"9"} give the pairs 1 with 5 and 2 with 9.
	 */
	public void Analyze_Spec_value_ids(String str){

		skulist=new ArrayList<Sku>();
		String singleskulist[]=str.split(",");
		for (int i = 0; i < singleskulist.length; i++) {

			Sku bean=new Sku();
			// indexOf gives -1 when there is no quote, so the +1 turns it into 0. A piece without
			// a quoted key, such as {} or an empty str, is skipped.
			int strskukeystart=singleskulist[i].indexOf("\"", 0)+1;
			int strskukeyend=singleskulist[i].indexOf("\"", strskukeystart);
			if(strskukeyend==-1){
				continue;
			}
			bean.key=singleskulist[i].substring(strskukeystart,strskukeyend);
			
			int strskuvaluestart=singleskulist[i].indexOf("\"", strskukeyend+1)+1;
			int strskuvalueend=singleskulist[i].indexOf("\"", strskuvaluestart);
			bean.value=singleskulist[i].substring(strskuvaluestart,strskuvalueend);
			
			skulist.add(bean);
		}
	}
}
