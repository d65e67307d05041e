/*
 * Shows one product: images in a pager with a circle indicator, then title, star rating and HTML
 * detail text. onCreate reads the "id" extra and asks the inner ProductDetailDao for the detail
 * with request code 0. The DAO turns that JSON into a ProductDetail. The activity's
 * onRequestSuccess then reads the parsed detail and fills every view from it.
 */
package com.welratec.yourong.ui.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.HomePageAdapter;
import com.welratec.yourong.bean.ProductDetail;
import com.welratec.yourong.utils.Constants;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ProductDetailActivity extends ToolBarActivity {
    @InjectView(R.id.product_viewpager) ViewPager mProductViewpager;
    @InjectView(R.id.product_indicator) CirclePageIndicator mProductIndicator;
    @InjectView(R.id.product_name) TextView mProductName;
    @InjectView(R.id.product_rate) RatingBar mProductRate;
    @InjectView(R.id.product_txt) TextView mProductTxt;
    @InjectView(R.id.product_rate_value) TextView mProductRateValue;

    HomePageAdapter homePageAdapter;
    /**
     * Built while the activity itself is being constructed, with the activity passed as the
     * INetResult that receives the request results.
     */
    ProductDetailDao productDetailDao = new ProductDetailDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.inject(this);

        // The id comes only from the "id" extra and is sent as is, even if it is null.
        String id = getIntent().getStringExtra("id");
        productDetailDao.requestDetail(id);
        showProgress(true);
    }


    public class ProductDetailDao extends IDao{
        private ProductDetail productDetail;

        public ProductDetailDao(INetResult activity) {
            super(activity);
        }

        /**
         * Sends act=productDetail plus the id to Constants.URL under request code 0, the only code
         * the parser below handles.
         */
        public void requestDetail(String id){
            Map<String, String> params = new HashMap<>();
            params.put("act", "productDetail");
            params.put("id", id);
            getRequestForCode(Constants.URL, params, 0);
        }

        @Override
        public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
            if(requestCode == 0){
                // Maps the whole JSON result onto ProductDetail; a mapping failure escapes as the
                // declared IOException.
                productDetail = JsonUtil.node2pojo(result, ProductDetail.class);
            }
        }

        public ProductDetail getProductDetail() {
            return productDetail;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Builds the pager adapter from the detail's image list; the pager must have this adapter
        // before the indicator is attached to it.
        homePageAdapter = new HomePageAdapter(getSupportFragmentManager(),  this, productDetailDao.getProductDetail().getImageList(), 1);
        mProductViewpager.setAdapter(homePageAdapter);
        // CirclePageIndicator needs a pager that already has an adapter, so this line must follow
        // setAdapter.
        mProductIndicator.setViewPager(mProductViewpager);
        mProductName.setText(productDetailDao.getProductDetail().getTitle());
        mProductRate.setRating(productDetailDao.getProductDetail().getStar());
        // Concatenating with an empty string makes the numeric star value into its decimal text.
        mProductRateValue.setText("" + productDetailDao.getProductDetail().getStar());
        // Html.fromHtml renders the server's HTML detail into styled text for the TextView.
        mProductTxt.setText(Html.fromHtml(productDetailDao.getProductDetail().getAndroidDetail()));
    }

    @Override
    public String setupToolBarTitle() {
        return "产品详情";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
