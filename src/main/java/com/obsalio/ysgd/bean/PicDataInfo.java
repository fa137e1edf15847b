/*
 * Public holder for a byte array, a width, a height and an int array named pixData.
 */
package com.obsalio.ysgd.bean;

public class PicDataInfo {
	 public byte[] data;
	 public int width;
	 public int height;
	 public int[] pixData;
}
