/*
 * Holds the home page response as plain serializable objects: an envelope with code, msg and
 * response, a titled data block, and an ordered list of page sections. Each section is a
 * HomeDataItem whose name decides which one of its many section fields gets filled; the parser
 * fills at most that one field and leaves the rest null. All fields are public so fastjson can
 * bind the nested section classes by matching their field names to JSON keys. Jump is shared by
 * most section entries as the target attached to a tapped image or entry.
 */
package com.ixmenex.auto.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Top-level envelope. code, msg and response are copied as strings from the root node, and data is
 * always created by the parser, even when its json list ends up empty.
 */
public class Home40Bean implements Serializable{
    public String code;
    public String msg;
    public String response;
    public HomeData data;

    public static class HomeData implements Serializable{
        public String title;
        /**
         * Sections in the order the server lists them. The parser appends one item per array
         * element, including elements whose name it does not recognise.
         */
        public ArrayList<HomeDataItem> json;

        /**
         * Tap target attached to images, icons and list entries across sections. Every field stays
         * a string, so ids are not parsed as numbers here.
         */
        public static class Jump implements Serializable{
            public String link;
            public String id;
            public String goodsId;
            public String options;
            public String preSaleId;
        }

        /**
         * One page section. name is kept for every element, and at most one of the other fields is
         * set, chosen by the parser from name. Code reading an item should check name first and
         * expect every other field to be null.
         */
        public static class HomeDataItem implements Serializable{
            public String name;
            public NoticeBar noticeBar;
            /**
             * Fields named after their nested type, like this one, are assigned by the parser by
             * hand rather than bound from JSON. Renaming them therefore affects only the parser
             * and the code that reads them.
             */
            public ArrayList<CircleImgTxt> CircleImgTxt;
            public IndexPopup indexPopup;
            public ArrayList<IndexSwipe> indexSwipe;
            /**
             * Filled when the section name is indexService with a lower-case first letter, even
             * though this field starts with a capital.
             */
            public ArrayList<IndexService> IndexService;
            public IndexImage indexImage;
            public Waterfall Waterfall;
            public MutiImage mutiImage;
            public Canvas Canvas;
            public ArrayList<SwiperWidth> SwiperWidth;
            public ArrayList<TabsGoodsList> tabsGoodsList;
            public ArrayList<SwiperProgress> SwiperProgress;
            public AddressList addressList;
            public CrowdFunding crowdFunding;

            /**
             * Notice bar settings all arrive as strings, including flags such as scrollable,
             * hasClose and the two Bool variants. Consumers must compare text rather than read
             * booleans.
             */
            public static class NoticeBar implements Serializable{
                public String background;
                public String color;
                public String scrollable;
                public String icon;
                public String mode;
                public String id;
                public String text;
                public String hasClose;
                public String wrapable;
                public String showIcon;
                public String scrollableBool;
                public String wrapableBool;
            }

            public static class CircleImgTxt implements Serializable{
                public Jump data;
                public String img;
                public String title;
                public String type;
            }

            /**
             * Popup settings. width and popupTimes are kept as strings and are not converted here.
             */
            public static class IndexPopup implements Serializable{
                public String round;
                public String src;
                public String type;
                public String isRadius;
                public String width;
                public String id;
                public String popupTimes;
                public Jump data;
            }

            /**
             * A carousel entry may carry a single img, an imgList of url wrappers, or both, plus a
             * Jump target.
             */
            public static class IndexSwipe implements Serializable{
                public String name;
                public String type;
                public String img;
                public ArrayList<ImageUrl> imgList;
                public Jump data;

                public static class ImageUrl implements Serializable{
                    public String url;
                }
            }

            public static class IndexService implements Serializable{
                public Jump data;
                public String img;
                public String title;
                public String type;
            }

            public static class IndexImage implements Serializable{
                public Jump data;
                public String src;
                public String type;
            }

            /**
             * Two independent columns of entries. scale is a float, so it is bound as a number
             * rather than text, and a missing value leaves it at the default 0.
             */
            public static class Waterfall implements Serializable{
                public ArrayList<WaterfallItem> leftColumn;
                public ArrayList<WaterfallItem> rightColumn;

                public static class WaterfallItem implements Serializable{
                    public Jump data;
                    public String img;
                    public float scale;
                    public String title;
                    public String type;
                }
            }

            /**
             * A grid row. cols holds the cells, each with its own span and scale, while lens and
             * gutter are kept as strings.
             */
            public static class MutiImage implements Serializable{
                public String lens;
                public String gutter;
                public ArrayList<MutiImageItem> cols;

                public static class MutiImageItem implements Serializable{
                    public Jump data;
                    public String img;
                    public float scale;
                    public String span;
                    public String type;
                }
            }

            /**
             * A background image with positioned items. x, y, w and h are strings and must be
             * converted by whatever lays them out.
             */
            public static class Canvas implements Serializable{
                public String img;
                public ArrayList<CanvasItem> list;

                public static class CanvasItem implements Serializable{
                    public String id;
                    public String x;
                    public String y;
                    public String w;
                    public String h;
                    public String active;
                    public String type;
                    public Jump data;
                    public String color;
                }
            }

            public static class SwiperWidth implements Serializable{
                public Jump data;
                public String img;
                public String title;
                public String type;
            }

            /**
             * Each tab has a name and a TabsGoods payload, in which an ids string sits beside the
             * list of goods entries.
             */
            public static class TabsGoodsList implements Serializable{
                public String name;
                public String type;
                public TabsGoods data;

                public static class TabsGoods implements Serializable{
                    public String ids;
                    public ArrayList<TabsGoodsItem> list;

                    /**
                     * Product fields are all strings, prices included, so any formatting or
                     * arithmetic on them needs an explicit parse.
                     */
                    public static class TabsGoodsItem implements Serializable{
                        public String plus_price;
                        public String bn;
                        public String price;
                        public String brand_name;
                        public String plus_discount;
                        public String type_id;
                        public String plus_price_flag;
                        public String is_normal;
                        public String inner_id;
                        public String brand_id;
                        public String list_img_url;
                        public String store_pick;
                        public String mkt_price;
                        public String id;
                        public String name;
                        public String type_name;
                        public String sale_count;
                    }
                }
            }

            /**
             * As in a Waterfall entry, scale is the only numeric field here and stays 0 when
             * absent.
             */
            public static class SwiperProgress implements Serializable{
                public String title;
                public Jump data;
                public String img;
                public String type;
                public float scale;
            }
            /**
             * Holds only the image source that the store list view shows when no stores can be
             * listed.
             */
            public static class AddressList implements Serializable{
                public String src;
            }
            /**
             * Wraps its payload in an extra data level, so readers go through
             * crowdFunding.data.list to reach the entries.
             */
            public static class CrowdFunding implements Serializable{
                public SubCrowdFunding data;

                public static class SubCrowdFunding implements Serializable{
                    public String ids;
                    public ArrayList<CrowdFundingItem> list;

                    /**
                     * Only rate_of_progress, an int, and remaining_time, a long, are bound as
                     * numbers. Every other value, including the other time, count and status
                     * fields, stays text.
                     */
                    public static class CrowdFundingItem implements Serializable{
                        public String des_info;
                        public String start_time;
                        public String des_name;
                        public String crowdfunding_price;
                        public String icon_words;
                        public String click_count;
                        public String des_img;
                        public String crowdfunding_delivery_time;
                        public String crowdfunding_remaining_time;
                        public String crowdfunding_speed;
                        public String des_name_count;
                        public String user_count;
                        public String crowdfunding_id;
                        public String crowdfunding_name;
                        public String crowdfunding_status;
                        public int rate_of_progress;
                        public String crowdfunding_user_count;
                        public String goods_bn;
                        public String user_remaining_number;
                        public String crowdfunding_count;
                        public long remaining_time;
                        public String crowdfunding_info;
                        public String crowdfunding_start_time;
                        public String goods_id;
                        public String img_path;
                    }
                }
            }
        }
    }
}
