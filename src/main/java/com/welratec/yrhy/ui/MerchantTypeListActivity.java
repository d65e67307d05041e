/*
 * Shows every merchant category as a header with an icon and a name, above a grid of its
 * subcategories. onCreate sets the layout, shows progress and asks the dao for all types.
 * onRequestSuccess then inflates one row per category map and appends it to the container. Tapping
 * a header or a grid cell opens MerchantListActivity with that entry's id as the category extra
 * and its name as the title.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.utils.Constants;
import com.welratec.yrhy.adapter.MerchantTypeAdapter;
import com.welratec.yrhy.dao.MerchantTypeListDao;

import java.util.List;
import java.util.Map;

public class MerchantTypeListActivity extends ToolBarActivity {

    LinearLayout linearLayout;

    MerchantTypeListDao dao = new MerchantTypeListDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yrhy_activity_merchant_type_list);
        linearLayout = (LinearLayout) findViewById(R.id.type_linearLayout);
        showProgress(true);
        dao.requestAllType();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Each entry is an untyped map: its image, name and id values are cast to String and its
        // subCategory value is cast to List. Rows are appended without clearing the container, so
        // each success callback adds a full set of rows.
        for (final Map category : dao.getMerchantTypeList()) {
            View view = getLayoutInflater().inflate(R.layout.item_type, null, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.type_tag);
            // The image is loaded only when isNull rejects the value, and its path is appended to
            // Constants.IMAGE_URL.
            if (!StringUtils.isNull((String) category.get("image"))) {
                Arad.imageLoader.load(Constants.IMAGE_URL + category.get("image")).into(imageView);
            }
            TextView title = (TextView) view.findViewById(R.id.type_name);
            title.setText((String) category.get("name"));
            LinearLayout llType = (LinearLayout) view.findViewById(R.id.ll_type);
            llType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both click paths build the same kind of intent; only the map that supplies
                    // the id and name differs.
                    Intent intent = new Intent(MerchantTypeListActivity.this, MerchantListActivity.class);
                    intent.putExtra("category", (String) category.get("id"));
                    intent.putExtra("title", (String) category.get("name"));
                    startActivity(intent);
                    AnimUtil.intentSlidIn(MerchantTypeListActivity.this);
                }
            });
            GridView gridView = (GridView) view.findViewById(R.id.type_gridView);
            // The grid adapter and the click handler below read the same subCategory list, so a
            // clicked position maps to the entry shown in that cell.
            MerchantTypeAdapter adapter = new MerchantTypeAdapter(this, (List) category.get("subCategory"));
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Map map = (Map) ((List) category.get("subCategory")).get(position);
                    Intent intent = new Intent(MerchantTypeListActivity.this, MerchantListActivity.class);
                    intent.putExtra("category", (String) map.get("id"));
                    intent.putExtra("title", (String) map.get("name"));
                    startActivity(intent);
                    AnimUtil.intentSlidIn(MerchantTypeListActivity.this);
                }
            });
            linearLayout.addView(view);
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "更多分类";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
