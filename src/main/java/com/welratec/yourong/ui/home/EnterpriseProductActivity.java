/*
 * Lists a company's products in a grid and opens the chosen product's detail screen. onCreate
 * binds the views and attaches a ProductAdapter over productDao's product list. It then asks
 * productDao to load all products for the intent's id and shows a progress indicator.
 * onRequestSuccess hides that indicator and, for request code 0, refreshes the grid.
 */
package com.welratec.yourong.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.ProductAdapter;
import com.welratec.yourong.model.ProductDao;

public class EnterpriseProductActivity extends ToolBarActivity {

    ProductAdapter adapter;
    @InjectView(R.id.product_gridView)
    GridView mProductGridView;
    /**
     * Built in a field initialiser, so it receives the activity before onCreate has run.
     */
    ProductDao productDao = new ProductDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_product);
        ButterKnife.inject(this);
        // The click handler indexes getProductList() by grid position, so it must be the same list
        // the adapter shows.
        adapter = new ProductAdapter(this, productDao.getProductList());
        mProductGridView.setAdapter(adapter);
        mProductGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EnterpriseProductActivity.this, ProductDetailActivity.class);
                // Only the product's id is passed on, as the "id" extra; the slide-in transition
                // is applied after startActivity.
                intent.putExtra("id", productDao.getProductList().get(position).getId());
                startActivity(intent);
                AnimUtil.intentSlidIn(EnterpriseProductActivity.this);
            }
        });
        // The request is started only after the adapter and click listener are in place, so the
        // loaded data has somewhere to show.
        String id = getIntent().getStringExtra("id");
        productDao.requestAllProduct(id);
        showProgress(true);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        switch (requestCode) {
            case 0:
                // Redraws the grid from the adapter's data; any other request code only hides the
                // progress indicator.
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public String setupToolBarTitle() {
        return "特色产品";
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
