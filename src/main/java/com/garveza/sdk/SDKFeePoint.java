/*
 * Holds a named, growable collection of g items: a(g) appends to it and b() hands out the
 * collection itself.
 */
package com.garveza.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

public class SDKFeePoint implements Parcelable{

	/** 计费点名称 */
	private String name;
	/** 计费点内部集合 */
	private Vector<g> points = new Vector<g>();
	
	public SDKFeePoint(String name){
		this.name = name;
	}
	
	/**
	 * 返回计费点名称
	 */
	public final String a(){
		return name;
	}
	
	/**
	 * 得到计费点中的计费项集合
	 */
	public final Vector<g> b(){
		return points;
	}
	
	/**
	 * 向计费点内添加计费项
	 */
	public final void a(g point){
		points.add(point);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
