/*
 * Loads one merchant by id, fills the card when answer 0 arrives, and routes taps to calls,
 * dialling or other screens. The dao holds the partner that the click handler reads, so the phone,
 * address, products and comments taps rely on the detail having loaded. The favourite star
 * requires login, and its answer (any nonzero code) shows a toast and swaps the icon. Each
 * navigation branch builds one Intent, which the end of onClick starts with a slide animation.
 */
package com.welratec.yourong.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AndroidUtil;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.CommentAdapter;
import com.welratec.yourong.bean.Partner;
import com.welratec.yourong.model.EnterpriseDao;
import com.welratec.yourong.utils.Constants;
import com.welratec.yourong.utils.UIUtils;
import com.welratec.yourong.widget.LinearLayoutForListView;

/**
 * The card of the merchant of the "id" extra: its picture, description, phone, address, products
 * and comments; the star in the toolbar keeps it among the user's favourites.
 */
public class EnterpriseActivity extends ToolBarActivity implements View.OnClickListener {

    EnterpriseDao dao = new EnterpriseDao(this);
    private ImageView favourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_activity);
        // All five rows share this one listener, and onClick tells them apart by view id.
        for (int id : new int[] {R.id.enterprise_tel_ll, R.id.enterprise_address_ll, R.id.enterprise_products,
                R.id.enterprise_commit_see_all, R.id.enterprise_report}) {
            findViewById(id).setOnClickListener(this);
        }
        // The second toolbar button is hidden by default, so this screen makes it visible and uses
        // it as the favourite star.
        favourite = (ImageView) findViewById(R.id.toolbar_rightbtn2);
        favourite.setVisibility(View.VISIBLE);
        favourite.setImageResource(R.drawable.ic_fav);
        favourite.setOnClickListener(this);
        showProgress(true);
        dao.requestEnterpriseDetail(getIntent().getStringExtra("id"));
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        if (requestCode == 0) {
            Partner partner = dao.getPartner();
            // Only the first image is shown. The size check skips loading when the merchant has no
            // images.
            if (dao.getImgList().size() > 0) {
                Arad.imageLoader.load(Constants.IMAGE_URL + dao.getImgList().get(0).getImage())
                        .into((ImageView) findViewById(R.id.enterprise_img));
            }
            ((TextView) findViewById(R.id.enterprise_title)).setText(partner.getTitle());
            ((TextView) findViewById(R.id.partner_info)).setText(Html.fromHtml(partner.getDetail()));
            ((TextView) findViewById(R.id.enterprise_tel)).setText(partner.getTel());
            ((TextView) findViewById(R.id.enterprise_address)).setText(partner.getAddress());
            ((LinearLayoutForListView) findViewById(R.id.enterprise_comments_list))
                    .setAdapter(new CommentAdapter(this, dao.getCommentList()));
        } else {
            // Any nonzero code is taken as the answer to the favourite request, which then
            // switches the star to ic_fav_p.
            MessageUtils.showShortToast(this, "收藏成功");
            favourite.setImageResource(R.drawable.ic_fav_p);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch except the star reads the partner loaded by the detail request.
        Partner partner = dao.getPartner();
        // The intent stays null for the star, the phone, and a merchant with no location, so
        // nothing is started for those taps.
        Intent intent = null;
        if (v == favourite) {
            if (UIUtils.isLoginIn()) {
                showProgress(true);
                dao.collectEnterprise();
            } else {
                UIUtils.gotoLogin(this);
            }
        } else if (v.getId() == R.id.enterprise_tel_ll) {
            AndroidUtil.dial(this, partner.getTel());
        } else if (v.getId() == R.id.enterprise_address_ll) {
            // A 0 on either coordinate counts as unmarked. For example, mapx 0 with mapy 30 shows
            // the toast instead of the map.
            if (partner.getMapx() != 0 && partner.getMapy() != 0) {
                intent = new Intent(this, EnterprisePositionActivity.class);
                intent.putExtra("name", partner.getTitle());
                intent.putExtra("address", partner.getAddress());
                intent.putExtra("mapx", partner.getMapx());
                intent.putExtra("mapy", partner.getMapy());
            } else {
                MessageUtils.showShortToast(this, "商家未标注位置");
            }
        } else if (v.getId() == R.id.enterprise_products) {
            intent = new Intent(this, EnterpriseProductActivity.class).putExtra("id", partner.getId());
        } else if (v.getId() == R.id.enterprise_commit_see_all) {
            // Status "0" makes EnterpriseCommitActivity list this merchant's comments.
            intent = new Intent(this, EnterpriseCommitActivity.class).putExtra("id", partner.getId()).putExtra("status", "0");
        } else if (v.getId() == R.id.enterprise_report) {
            // The report screen is opened without extras.
            intent = new Intent(this, EnterpriseReportActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "商家名片";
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
