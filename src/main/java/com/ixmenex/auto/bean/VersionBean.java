/*
 * Holds a response code, an AD entry with id, title, link and image, and version fields both
 * nested in Version and at the top level.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 版本更新,广告
 */
public class VersionBean implements Serializable {

	public String response;

    public Version version;
    
    public AD ad;

    /**
     * 旧接口的版本信息，直接放在顶层
     */
    public boolean newversion;
    public boolean need;
    public String ver;
    public String url;
    public String message;
    
    /**
     * Repeats the top-level newversion, need, ver, url and message fields; nothing here copies
     * values between the two.
     */
    public static class Version implements Serializable{

    	public boolean newversion;
		public boolean need;

        public String ver;
        public String url;
        public String message;
    }

	public static class AD implements Serializable{

        public String aid;
        public String title;
        public String url;
        public String img_url;
    }
}
