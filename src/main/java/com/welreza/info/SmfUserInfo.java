/*
 * Plain holder for a user's profile and cumulative exercise totals, filled from a JSON response by
 * SmfUserInfoHelper; toString renders the values as a Chinese summary.
 */
package com.welreza.info;

public class SmfUserInfo {
    /**
     * The string fields stay null until set, and toString then prints them as the text "null".
     */
    private String uid = null;
    private String nickname = null;
    private String image = null;
    private int sport_count = 0;
    /**
     * Total exercise time in seconds, as labelled in toString.
     */
    private int sport_duration = 0;
    /**
     * Total running distance in metres, per the toString label.
     */
    private double sport_distance = 0;
    /**
     * Total energy burned in calories, per the toString label.
     */
    private double sport_kcal = 0;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSport_count() {
        return sport_count;
    }

    public void setSport_count(int sport_count) {
        this.sport_count = sport_count;
    }

    public int getSport_duration() {
        return sport_duration;
    }

    public void setSport_duration(int sport_duration) {
        this.sport_duration = sport_duration;
    }

    public double getSport_distance() {
        return sport_distance;
    }

    public void setSport_distance(double sport_distance) {
        this.sport_distance = sport_distance;
    }

    public double getSport_kcal() {
        return sport_kcal;
    }

    public void setSport_kcal(double sport_kcal) {
        this.sport_kcal = sport_kcal;
    }
    @Override
    public String toString(){
        // Output spans two lines: nickname, uid and avatar location, then after the newline the
        // session count, duration, distance and calories with their unit labels.
        StringBuilder sb = new StringBuilder();
        sb.append(nickname)
                .append(" , uid为 ")
                .append(uid)
                .append(" 头像地址是 ")
                .append(image)
                .append(" , \n累计运动了 ")
                .append(sport_count)
                .append(" 次，  累计运动时长 ")
                .append(sport_duration)
                .append(" 秒 ，累计跑步 ")
                .append(sport_distance)
                .append(" 米 ， 累计消耗了 ")
                .append(sport_kcal)
                .append(" 卡路里");
        return sb.toString();
    }
}
