/*
 * Holds a user's profile: contact data, personal details, two children's entries and sizes, with
 * several list fields next to single values.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class Info implements Serializable {
	public String response;
	public String realname;
	public String mobile;
	public String email;
	public String zipcode;
	public String address;
	public String income;
	public String profession;
	public String nickname;
	public String birthday;
	public String gender;
	public String ak_name_1;
	public String ak_sex_1;
	public String ak_name_2;
	public String ak_sex_2;
	/**
	 * Child one's fields are child_birthday and child_height, child two's are child1_birthday and
	 * child1_height, so the digit in the name is one less than the child's number.
	 */
	public String child_birthday; // 宝宝1生日
	/**
	 * A single string next to the underpant list; the same pairing repeats for clothsize and
	 * clothsizes and for brasize and brasizes.
	 */
	public String underpants;
	public List<String> underpant; // 下装尺码
	public String clothsize;
	public List<String> clothsizes; // 外装尺码
	public String brasize;
	public List<String> brasizes; // 文胸尺码
	public String child_height; //  宝宝1身高
	public String child1_birthday; // 宝宝2生日
	public String child1_height; //  宝宝2身高
	public List<String> edu_level_arr; // 学历
	public List<String> position; // 职位
	public List<String> marriage_arr; // 婚姻情况
}
