package com.welratec.yrhy.bean;

/**
 * A merchant type on the home page's grid: yrhy's server sends the same id, name and image as
 * yourong's.
 */
public class HomeType extends com.welratec.yourong.bean.HomeType {

	private static final long serialVersionUID = 1L;
}
