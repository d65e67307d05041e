package com.welratec.yourong.bean;

/**
 * One entry of the nearby filters (shop type, area, sort).
 */
public class Category {
}
