/*
 * Shows the member's card screen: a QR code drawn on the device for the signed-in member, and a
 * list of merchants loaded by request. onCreate binds the views, starts the progress indicator and
 * asks CardDao for its data. When request 0 succeeds, onRequestSuccess builds the adapter from the
 * DAO's merchant list and hides the progress indicator. The QR image is made synchronously in
 * onCreate from the member id, apart from the request.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.adapter.MerchantListAdapter;
import com.welratec.yrhy.dao.CardDao;
import com.welratec.yrhy.dao.MerchantInfoDao;

import java.util.Hashtable;

public class CardActivity extends ToolBarActivity {

    @InjectView(R.id.home_listView)
    LinearLayoutForListView mHomeListView;

    MerchantListAdapter merchantListAdapter;

    private CardDao dao = new CardDao(this);
    private MerchantInfoDao merchantInfoDao=new MerchantInfoDao(this);
    @InjectView(R.id.card_qrcode)
    ImageView cardQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_card);
        // Must run after setContentView so the injected fields find their views in the inflated
        // layout; cardQrcode is used two lines below.
        ButterKnife.inject(this);
        showProgress(true);
        dao.requestAllData();
        // The encoded text is the member id with the prefix m_, drawn at 400 by 400 pixels.
        createQRImage(cardQrcode, "m_" + AppHolder.getInstance().member.get("id"), 400, 400);
    }


    @OnClick(R.id.yrhy_more_merchant)
    public void moreMerchant() {

    }

    @OnClick(R.id.my_vip_merchant)
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.my_vip_merchant:
                break;
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "卡包";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 0 is handled; other successful requests leave the list and the
        // progress indicator as they are.
        if (requestCode == 0) {
            merchantListAdapter = new MerchantListAdapter(this, dao.getMerchantList(), false, merchantInfoDao);
            mHomeListView.setOnclickLinstener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each row carries its merchant id in a TextView, so the click reads it back
                    // from the clicked row and hands it to MerchantInfoActivity as the merchantId
                    // extra.
                    TextView merchantIdTV = (TextView) v.findViewById(R.id.merchant_list_item_id);
                    String merchantId = (String) merchantIdTV.getText();
                    Intent intent = new Intent(CardActivity.this, MerchantInfoActivity.class);
                    intent.putExtra("merchantId", merchantId);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(CardActivity.this);
                }
            });
            mHomeListView.setAdapter(merchantListAdapter);
            showProgress(false);
        }
    }

    public void createQRImage(ImageView sweepIV, String content, int QR_WIDTH, int QR_HEIGHT) {
        try {

            // Empty content returns before encoding and leaves the ImageView showing whatever it
            // had.
            if (content == null || "".equals(content) || (content.length() < 1)) {

                return;

            }

//配置参数

            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();

            // The hint makes the encoder use UTF-8 for the content's characters.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter writer = new QRCodeWriter();

//生成二维码矩阵信息

            BitMatrix martix = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH,
                    QR_HEIGHT, hst);

//定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息

            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            // The matrix is copied row by row into a flat row-major array, where module (x, y)
            // lands at y * width + x; at width 400, x=3 and y=2 go to index 803. Set modules
            // become black and all others white.
            for (int y = 0; y < QR_HEIGHT; y++) {

                for (int x = 0; x < QR_WIDTH; x++) {

                    if (martix.get(x, y)) {

                        pixels[y * QR_WIDTH + x] = Color.BLACK;//记录黑块信息

                    } else {

                        pixels[y * QR_WIDTH + x] = Color.WHITE;
                    }
                }
            }

//记录像素到一维数组后，Bitmap调用其静态方法创建一个图片
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            // A stride equal to the width matches the row-major layout built above.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

//设置图片
            sweepIV.setImageBitmap(bitmap);

        } catch (WriterException e) {

            // An encoding failure is only logged, and no bitmap is set.
            e.printStackTrace();
        }

    }

}
