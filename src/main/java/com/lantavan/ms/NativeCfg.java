/*
 * Immutable snapshot of one loadNative call without its tag: ten final fields, set by the
 * constructor and read through plain getters.
 */
package com.lantavan.ms;

import com.lantavan.impl.listener.MsNativeListener;

/**
 * The parameters of a tag's first loadNative, kept so that reloads can repeat it.
 */
public class NativeCfg {
	private final int width;
	private final int height;
	private final String unitid;
	private final double gravity;
	private final boolean bgcolor;
	private final int margeTop;
	private final int margeBotom;
	private final int margeLeft;
	private final int margeRight;
	/**
	 * Holds the listener itself, so the listener stays reachable for as long as this config does.
	 */
	private final MsNativeListener adListener;

	/**
	 * The argument order differs from loadNative: here width and height come before unitid, while
	 * loadNative takes unitid and tag first, so callers must reorder. The margins keep the top,
	 * bottom, left, right order.
	 */
	public NativeCfg(int width, int height, String unitid, double gravity, boolean bgcolor, int margeTop,
					 int margeBotom, int margeLeft, int margeRight, MsNativeListener adListener) {
		this.width = width;
		this.height = height;
		this.unitid = unitid;
		this.gravity = gravity;
		this.bgcolor = bgcolor;
		this.margeTop = margeTop;
		this.margeBotom = margeBotom;
		this.margeLeft = margeLeft;
		this.margeRight = margeRight;
		this.adListener = adListener;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getUnitid() {
		return unitid;
	}

	public double getGravity() {
		return gravity;
	}

	public boolean isBgcolor() {
		return bgcolor;
	}

	public int getMargeTop() {
		return margeTop;
	}

	public int getMargeBotom() {
		return margeBotom;
	}

	public int getMargeLeft() {
		return margeLeft;
	}

	public int getMargeRight() {
		return margeRight;
	}

	public MsNativeListener getAdListener() {
		return adListener;
	}
}
