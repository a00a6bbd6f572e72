/*
 * Carries three nullable strings (package, code, group) as an Android Parcelable, so they can be
 * passed inside an Intent or Bundle. writeToParcel and the Parcel constructor work as a pair: the
 * strings are read back in the order they were written. The no-argument constructor leaves every
 * field null until a setter is called.
 */
package com.ixvelio.adlibrary.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AppsData implements Parcelable {

	private String mPackage = null;
	private String mCode = null;
	private String mGroup = null;

	/**
	 * Parcelable needs this public static CREATOR, which rebuilds each object through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<AppsData> CREATOR = new Parcelable.Creator<AppsData>() {
		public AppsData createFromParcel(Parcel in) {
			return new AppsData(in);
		}

		public AppsData[] newArray(int size) {
			return new AppsData[size];
		}
	};

	public AppsData() {
	}
	
	public AppsData(Parcel in) {
		readFromParcel(in);
	}

	public AppsData(String _package, String code, String group) {
		this.mPackage = _package;
		this.mCode = code;
		this.mGroup = group;

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is package, code, group. All three are strings, so readFromParcel must read
		// them in this same order or values would swap without any error.
		dest.writeString(mPackage);
		dest.writeString(mCode);
		dest.writeString(mGroup);
	}

	private void readFromParcel(Parcel in) {
		mPackage = in.readString();
		mCode = in.readString();
		mGroup = in.readString();
	}

	/**
	 * @return the mPackage
	 */
	public String getPackage() {
		return mPackage;
	}

	/**
	 * @param _package
	 *            the mPackage to set
	 */
	public void setPackage(String _package) {
		this.mPackage = _package;
	}

	/**
	 * @return the mCode
	 */
	public String getCode() {
		return mCode;
	}

	/**
	 * @param code
	 *            the mCode to set
	 */
	public void setCode(String code) {
		this.mCode = code;
	}

	/**
	 * @return the mGroup
	 */
	public String getGroup() {
		return mGroup;
	}

	/**
	 * @param group
	 *            the mGroup to set
	 */
	public void setGroup(String group) {
		this.mGroup = group;
	}

}
