/*
 * Holds the cart as plain public fields with no logic: totals and counts at the top, then lists of
 * ItemsBean entries, promotion groups and gift groups. An ItemsBean carries its own totals plus a
 * list of SubItemsBean goods, each with SpecTextDescBean specs. The adapters in this package
 * render SubItemsBean and ChangeGiftBean rows. Only the two ChangeGift classes can be written to a
 * Parcel, each writing its fields in a fixed order that its Parcel constructor reads back. Amounts
 * come as String in some fields and double in others, so each must be formatted by its own type.
 */
package com.ixmenex.auto.shopcar.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车新版本
 *
 */
public class ShopCartNew implements Serializable {

    public String selected_discount;

    /**
     * selected_sub_total is a double while sub_total below is a String, so the two cannot be
     * compared without parsing.
     */
    public double selected_sub_total;

    public String  total_integral;
    //全选购物车?
    public boolean del_selectedAll;
    //全选商品数量
    public int  selected_count;
    //总金额
    public String total_price;
    //商品总数量
    public int total_count;

    public String promotion_discount_price;

    public String selected_integral;

    public String sub_total;

    public String notice;

    public String selected_price;

    public String  selected_mkt_price;

    public String total_mkt_price;

    public boolean has_gift;

    public String team_id;

    public String groupbuy_id;

    public String valid_groupbuy_id;

    public int total_gift_count;

    public int total_item_count;

    public int selected_gift_count;

    public int selected_item_count;

    //购物车标识
    public String cart_type;

    /**
     * change_buy_selected_gifts, gifts, invalid_items and items all reuse ItemsBean, so each may
     * carry nested SubItemsBean goods and its own totals.
     */
    public List<ItemsBean> change_buy_selected_gifts;
    public List<ItemsBean> gifts;
    public List<GiftListBean> gift_list;
    public List<ChangeBuyGiftListBean> change_buy_gift_list;
    /**
     * single_group_items is a list, while share_group_items is one object that itself holds a list
     * of SingleGroupItem groups.
     */
    public List<SingleGroupItem> single_group_items;
    public ShareGroupItem share_group_items;
    public List<ItemsBean> invalid_items;
    public List<ItemsBean> items;

    /**
     * Pairs one Promotion with the items it covers and the gift groups tied to it.
     */
    public static class SingleGroupItem {
        public Promotion promotion;
        public List<ItemsBean> items;
        public List<GiftListBean> gift_group_list;
    }
    /**
     * 购物车内某件商品规格信息
     */
    public static class SpecTextDescBean implements Serializable {

        /**
         * ShopCartPromotionProductItemAdapter joins spec_name and spec_value of each entry into
         * the row's spec label; this class is Serializable, which lets ChangeGiftBean write it to
         * a Parcel through writeList.
         */
        public String spec_name;// 规格名称，
        public String spec_value;// 规格值
        public String spec_id;// 规格种类编号
        public String spec_img_url;// 规格图片
        public String outer_code;
        public String spec_value_id;// 规格种类id
    }

    /**
     * 组装购物车数据对象
     */
    public static class ItemsBean {


        /**
         * sub_total here is a double, while the other amounts in ItemsBean are strings.
         */
        public double sub_total;

        public int selected_count;

        public int total_count;

        public String selected_discount;

        public String selected_integral;

        public String total_integral;

        public String selected_price;

        public String selected_mkt_price;

        public String total_mkt_price;

        public String promotion_discount_price;

        public String gift_promotion_discount_price;

        public String precard_discount;

        public String selected_precard_discount;

        public String plus_price_flag;

        public boolean can_coupon;
        public boolean can_promotion;
        public boolean is_plus_member;

        public String status;
        public boolean is_valid;
        public String promotion_id;
        public boolean del_selected;
        public String type;
        public int num;
        public boolean selected;
        public String discount;
        public String total_price;

        public String shop_id;
        public String time;
        public String id;
        public int selected_item_count;
        public int total_item_count;


        /**
         * gift_list and selected_gifts both hold GiftBean, while items holds the goods the
         * promotion adapter shows.
         */
        public List<GiftBean> gift_list;
        public List<SubItemsBean> items;
        public List<PromotionListBean> promotion_list;

        public String parent_item_id;

        public PackageBean package_info;


        public List<GiftBean> selected_gifts;
        public SuitBean suit;

        /**
         * PackageBean and SuitBean have the same three fields: an id, a name and a double price.
         */
        public static class PackageBean {

            public String id;
            public String name;
            public double price;


        }

        public static class SuitBean {

            public String id;
            public String name;
            public double price;

        }



        public static class PromotionListBean {
            public boolean isSelect ;

            public String id;
            public int order_no;
            public List<Integer> shop_ids;
            public String start_time;
            public String end_time;
            public String plugin_type;
            public String plugin_name;
            public String exclusive_flag;
            public String name;


        }


        /**
         * 组装购物车数据对象
         */
        public static class SubItemsBean {
            public String parent_item_id;
            public String type_id;
            public String product_id;
            public String mkt_price;

            public String goods_id;
            public String promotion_id;
            public String brand_name;

            public String brand_url;

            public double sale_price;

            public String goods_bn;

            public String integral;

            public String discount;

            public String brand_enname;
            //品牌ID
            public String brand_id;

            public boolean is_valid;
            /**
             * price, sale_price and plus_price are doubles but mkt_price is a String; the
             * promotion adapter formats price through Tools.formatData.
             */
            public double price;
            public String selected_discount;
            public double plus_price;
            public String image_url;
            public String cart_goods_id;
            public boolean is_plus_price;
            /**
             * 商品名称
             */
            public String goods_name;
            public boolean is_normal;
            public String parentId;
            /**
             * 购买数量
             */
            public int num;
            public boolean is_stock;
            public String sku;

            /**
             * Read by the promotion adapter to build the spec label, so a row being displayed
             * needs a non-null list.
             */
            public List<SpecTextDescBean> spec_text_desc;

            /**
             * Decides whether the promotion adapter shows the tv_ziti marker.
             */
            public boolean is_pickup;
        }



    }

    /**
     * 组装赠品车额外的赠品数据对象
     */
    public static class GiftListBean {

        public String promotion_id;
        public String promotion_name;
        public String cart_item_id;
        public int gift_num;
        public int selected_num;
        public List<GiftBean> gift_list;

    }

    /**
     * 组装赠品车额外的组装中的赠品
     */
    public static class GiftBean {

        /**
         * Unlike SubItemsBean, every price here is a String, and spec_info is a single string
         * rather than a spec list.
         */
        public String promotion_id;
        public String goods_bn;
        public String cart_goods_id;
        public String goods_name;
        public String image_url;
        public String sale_price;
        public String cart_item_id;
        public String goods_id;
        public String product_id;
        public String mkt_price;
        public String spec_info;
        public String parent_item_id;
        public boolean selected;
        public boolean is_pickup;
    }


    /**
     * 组装赠品车额外的凑单买赠数据对象
     */
    public static class ChangeBuyGiftListBean {

        /**
         * Each ChangeBuyGiftListBean holds tiers as ChangeGiftListBean, and each tier holds
         * ChangeGiftBean choices that ShopCartTradeUpAdapter lists.
         */
        public String promotion_id;
        public String promotion_name;
        public String price;
        public int gift_num;
        public List<ChangeGiftListBean> gift_list;

        public static class ChangeGiftListBean implements Parcelable {

            /**
             * The tier is Parcelable, unlike its outer class, so a tier can be passed on its own,
             * e.g. in an Intent or Bundle.
             */
            public int surplus_num;
            public boolean hit;
            public int gift_num;
            public String valid_price;
            public List<ChangeGiftBean> gift_list;

            public static class ChangeGiftBean implements Parcelable {

                public String goods_id;
                public String goods_bn;
                public String goods_name;
                public String image_url;
                public String mkt_price;
                public String price;
                public String status;
                public boolean selected;
                public String cart_item_id;
                public String cart_goods_id;
                public String product_id;
                public List<SpecTextDescBean> spec_text_desc;

                /**
                 * Returns 0 because no field holds a file descriptor.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The write order here is the contract with ChangeGiftBean(Parcel): adding or
                    // reordering a field needs the same change in both.
                    dest.writeString(this.goods_id);
                    dest.writeString(this.goods_bn);
                    dest.writeString(this.goods_name);
                    dest.writeString(this.image_url);
                    dest.writeString(this.mkt_price);
                    dest.writeString(this.price);
                    dest.writeString(this.status);
                    // A boolean is stored as one byte, 1 for true and 0 for false, and any
                    // non-zero byte is read back as true.
                    dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
                    dest.writeString(this.cart_item_id);
                    dest.writeString(this.cart_goods_id);
                    dest.writeString(this.product_id);
                    // writeList stores each SpecTextDescBean through Java serialization, since
                    // that class is Serializable and not Parcelable.
                    dest.writeList(this.spec_text_desc);
                }

                public ChangeGiftBean() {
                }

                protected ChangeGiftBean(Parcel in) {
                    this.goods_id = in.readString();
                    this.goods_bn = in.readString();
                    this.goods_name = in.readString();
                    this.image_url = in.readString();
                    this.mkt_price = in.readString();
                    this.price = in.readString();
                    this.status = in.readString();
                    this.selected = in.readByte() != 0;
                    this.cart_item_id = in.readString();
                    this.cart_goods_id = in.readString();
                    this.product_id = in.readString();
                    // readArrayList needs a class loader that can resolve SpecTextDescBean to
                    // deserialize each entry; the result is a raw list assigned without a type
                    // check.
                    this.spec_text_desc = in.readArrayList(SpecTextDescBean.class.getClassLoader());
                }

                /**
                 * CREATOR is the static field Android looks up to rebuild this class from a
                 * Parcel.
                 */
                public static final Parcelable.Creator<ChangeGiftBean> CREATOR = new Parcelable.Creator<ChangeGiftBean>() {
                    @Override
                    public ChangeGiftBean createFromParcel(Parcel source) {
                        return new ChangeGiftBean(source);
                    }

                    @Override
                    public ChangeGiftBean[] newArray(int size) {
                        return new ChangeGiftBean[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Fields go out in the order valid_price, gift_num, surplus_num, hit, gift_list,
                // not in declaration order, and the Parcel constructor reads them in that same
                // order.
                dest.writeString(this.valid_price);
                dest.writeInt(this.gift_num);
                dest.writeInt(this.surplus_num);
                dest.writeByte(this.hit ? (byte) 1 : (byte) 0);
                // writeTypedList writes each gift with its own writeToParcel, so
                // createTypedArrayList must use ChangeGiftBean.CREATOR to read them back.
                dest.writeTypedList(this.gift_list);
            }

            public ChangeGiftListBean() {
            }

            protected ChangeGiftListBean(Parcel in) {
                this.valid_price = in.readString();
                this.gift_num = in.readInt();
                this.surplus_num = in.readInt();
                this.hit = in.readByte() != 0;
                this.gift_list = in.createTypedArrayList(ChangeGiftBean.CREATOR);
            }

            public static final Parcelable.Creator<ChangeGiftListBean> CREATOR =
                    new Parcelable.Creator<ChangeGiftListBean>() {
                        @Override
                        public ChangeGiftListBean createFromParcel(Parcel source) {
                            return new ChangeGiftListBean(source);
                        }

                        @Override
                        public ChangeGiftListBean[] newArray(int size) {
                            return new ChangeGiftListBean[size];
                        }
                    };
        }
    }

    /**
     * 单品促销order、组合套装suit
     */
    public static class Promotion {
        /**
         * Identifies the promotion a SingleGroupItem or ShareGroupItem belongs to, by id, name,
         * type and type name.
         */
        public String promotion_id;

        public String promotion_name;

        public String promotion_type;

        public String promotion_type_name;
    }

    /**
     * 套装
     */
    public static class ShareGroupItem {
        /**
         * One promotion_info sits over several SingleGroupItem groups, each with its own
         * promotion, plus gift groups for the whole set.
         */
        public Promotion promotion_info;
        public List<SingleGroupItem> promotion_group_items;
        public List<GiftListBean> gift_group_list;
    }

}
