package com.welratec.yrhy.bean;

/**
 * A choice in a list filter: merchant category, city area or sort order; yrhy's server sends the
 * same id and name as yourong's.
 */
public class Category extends com.welratec.yourong.bean.Category {
}
