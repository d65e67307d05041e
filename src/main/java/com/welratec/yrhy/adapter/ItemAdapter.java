package com.welratec.yrhy.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The welfare list's merchant types to filter by: a grid of their names.
 */
public class ItemAdapter extends MerchantTypeAdapter {

    public ItemAdapter(Context context, List<Map> typeList) {
        super(context, typeList);
    }
}
