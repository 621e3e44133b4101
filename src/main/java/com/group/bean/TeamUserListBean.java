/*
 * Holds a nickname, a head image URL, a team_boss string and two flags, and can be copied through
 * an Android Parcel or Java serialization. writeToParcel and the Parcel constructor must keep the
 * same field order, since a Parcel is read back by position.
 */
package com.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TeamUserListBean implements Parcelable, Serializable {
	public String nick_name;
	public String wx_head_url;
	public String  team_boss;
		public boolean is_empty = false;
	/**
	 * This flag is not written to a Parcel, so a copy made through CREATOR always has it false.
	 */
	public boolean is_more = false;

	public TeamUserListBean() {
	}

	protected TeamUserListBean(Parcel in) {
		nick_name = in.readString();
		wx_head_url = in.readString();
		team_boss = in.readString();
			// Reads the flag back from the byte that writeToParcel wrote; any nonzero byte means
			// true.
			is_empty = in.readByte() != 0;
	}

	public static final Creator<TeamUserListBean> CREATOR = new Creator<TeamUserListBean>() {
		@Override
		public TeamUserListBean createFromParcel(Parcel in) {
			return new TeamUserListBean(in);
		}

		@Override
		public TeamUserListBean[] newArray(int size) {
			return new TeamUserListBean[size];
		}
	};

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getWx_head_url() {
		return wx_head_url;
	}

	public void setWx_head_url(String wx_head_url) {
		this.wx_head_url = wx_head_url;
	}

	public String getTeam_boss() {
		return team_boss;
	}

	public void setTeam_boss(String team_boss) {
		this.team_boss = team_boss;
	}

	@Override
	public int describeContents() {
		// Zero means the parcelled contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(nick_name);
		parcel.writeString(wx_head_url);
		parcel.writeString(team_boss);
			parcel.writeByte((byte) (is_empty ? 1 : 0));
	}
}
