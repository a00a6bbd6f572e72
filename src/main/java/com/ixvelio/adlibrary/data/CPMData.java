/*
 * Carries package, timer and code strings as an Android Parcelable for passing through an Intent
 * or Bundle. The Parcel constructor calls readFromParcel, which reads the strings back in the
 * order writeToParcel wrote them. The timer is a String here, while LibPreferences stores its
 * timers as long values.
 */
package com.ixvelio.adlibrary.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CPMData implements Parcelable {

	private String mPackage = null;
	private String mTimer = null;
	private String mCode = null;

	/**
	 * Parcelable requires this CREATOR; createFromParcel delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<CPMData> CREATOR = new Parcelable.Creator<CPMData>() {
		public CPMData createFromParcel(Parcel in) {
			return new CPMData(in);
		}

		public CPMData[] newArray(int size) {
			return new CPMData[size];
		}
	};

	public CPMData() {
	}

	public CPMData(Parcel in) {
		readFromParcel(in);
	}

	public CPMData(String pkg, String timer, String code) {
		this.mPackage = pkg;
		this.mTimer = timer;
		this.mCode = code;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as package, timer, code. readFromParcel must keep this order, because a mismatch
		// would silently swap the three strings.
		dest.writeString(mPackage);
		dest.writeString(mTimer);
		dest.writeString(mCode);
	}

	private void readFromParcel(Parcel in) {
		mPackage = in.readString();
		mTimer = in.readString();
		mCode = in.readString();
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
	 * @return the mTimer
	 */
	public String getTimer() {
		return mTimer;
	}

	/**
	 * @param timer
	 *            the mTimer to set
	 */
	public void setTimer(String timer) {
		this.mTimer = timer;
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
}
