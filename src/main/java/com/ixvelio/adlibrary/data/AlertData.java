/*
 * Carries one ad-server alert between components as a Parcelable. It holds eight nullable strings,
 * which writeToParcel emits and readFromParcel restores in the same fixed order. CREATOR rebuilds
 * instances through the Parcel constructor. The no-argument constructor together with the setters
 * is the other way to fill an instance.
 */
package com.ixvelio.adlibrary.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of one alert from the ad server: code, title, type, link type, content, date,
 * url and package. Any field may be null.
 */
public class AlertData implements Parcelable {

	private String mCode = null;
	private String mTitle = null;
	private String mType = null;
	private String mLinkType = null;
	private String mContent = null;
	private String mDate = null;
	private String mUrl = null;
	private String mPackage = null;

	/**
	 * Android needs this field for any Parcelable type. newArray only allocates an array, while
	 * createFromParcel reads the fields back in order.
	 */
	public static final Parcelable.Creator<AlertData> CREATOR = new Parcelable.Creator<AlertData>() {
		public AlertData createFromParcel(Parcel in) {
			return new AlertData(in);
		}

		public AlertData[] newArray(int size) {
			return new AlertData[size];
		}
	};

	public AlertData() {
	}

	/**
	 * Fields are read purely by position. A parcel written in a different order would shift every
	 * later field.
	 */
	public AlertData(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		// None of the fields is a file descriptor, so 0 is returned.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match readFromParcel.
		dest.writeString(mCode);
		dest.writeString(mTitle);
		dest.writeString(mType);
		dest.writeString(mLinkType);
		dest.writeString(mContent);
		dest.writeString(mDate);
		dest.writeString(mUrl);
		dest.writeString(mPackage);
	}

	private void readFromParcel(Parcel in) {
		// writeString and readString carry null as null, so unset fields survive the round trip. A
		// new field must be added at the same place here and in writeToParcel; otherwise every
		// later string lands in the wrong field.
		mCode = in.readString();
		mTitle = in.readString();
		mType = in.readString();
		mLinkType = in.readString();
		mContent = in.readString();
		mDate = in.readString();
		mUrl = in.readString();
		mPackage = in.readString();
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		this.mCode = code;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public String getLinkType() {
		return mLinkType;
	}

	public void setLinkType(String linkType) {
		this.mLinkType = linkType;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public String getDate() {
		return mDate;
	}

	public void setDate(String date) {
		this.mDate = date;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	public String getPackage() {
		return mPackage;
	}

	public void setPackage(String _package) {
		this.mPackage = _package;
	}
}
