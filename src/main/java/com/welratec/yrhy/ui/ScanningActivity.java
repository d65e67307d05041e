/*
 * Extends the ZXing capture screen with a toolbar, a torch toggle and a merchant lookup for each
 * decoded code. onCreate sets the layout, and getActionBarToolbar finds the toolbar views and
 * wires the flash button; onResume then fills in the title and buttons. A decoded text is passed
 * to ScanningDao.requestMerchant, and the DAO's answer for request code 0 either opens
 * MerchantInfoActivity with the merchant id or shows its message. Both of those outcomes, and a
 * failed request, close this screen.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.CaptureActivity;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.ScanningDao;

public class ScanningActivity extends CaptureActivity implements INetResult {

    /**
     * Takes this activity as its result target, so lookups come back through onRequestSuccess,
     * onRequestFaild and onNoConnect.
     */
    private ScanningDao dao = new ScanningDao(this);

    private Toolbar mActionBarToolbar;
    private TextView mTitle;
    private ImageView mLeftButton;
    private ImageView mRightButton;
    private Camera camera;
    private ImageView mFlash;
    private Camera.Parameters parameter;

    protected Toolbar getActionBarToolbar() {
        // The lookups run only while the toolbar is still null, and later calls return the cached
        // one; the layout set in onCreate must already be in place.
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
            mTitle = (TextView) findViewById(R.id.toolbar_title);
            mLeftButton = (ImageView) findViewById(R.id.toolbar_leftbtn);
            mRightButton = (ImageView) findViewById(R.id.toolbar_rightbtn);
            mFlash = (ImageView) findViewById(R.id.flash);
            mFlash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controlFlash();
                }
            });
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_zxing_code_scan);
        getActionBarToolbar();

    }

    private void controlFlash() {
        // The camera is fetched from the CameraManager singleton on first use and kept for later
        // toggles.
        if (camera == null) {
            camera = CameraManager.get().getCamera();
        }
        parameter = camera.getParameters();
        // Only a mode of exactly "off" switches to torch; any other mode, including null from
        // getFlashMode, switches to off.
        if ("off".equals(parameter.getFlashMode())) {
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameter);
        } else {
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameter);
        }


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        // Stops the shared camera preview after the base class has handled the surface going away.
        CameraManager.get().stopPreview();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar views stay null unless getActionBarToolbar found them, and a button is made
        // visible only when its setup method returns true.
        if (mTitle != null) {
            if (setupToolBarTitle() != null) {
                mTitle.setText(setupToolBarTitle());
            }
        }
        if (mLeftButton != null) {
            if (setupToolBarLeftButton(mLeftButton)) {
                mLeftButton.setVisibility(View.VISIBLE);
            }
        }
        if (mRightButton != null) {
            if (setupToolBarRightButton(mRightButton)) {
                mRightButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // AnimUtil.intentSlidOut runs after finish, as on the other exit paths here.
        AnimUtil.intentSlidOut(this);
    }

    protected String setupToolBarTitle() {
        return "扫一扫";
    }

    protected boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    protected boolean setupToolBarRightButton(ImageView rightButton) {
        return true;
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // Resets the capture screen's inactivity timer and signals a hit before the lookup; the
        // text is also logged to standard output.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultString = result.getText();
        System.out.println("扫描结果：" + resultString);
        handleResult(resultString);
    }

    public void handleResult(String resultString) {
        dao.requestMerchant(resultString);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 0) {
            String success = dao.getSuccess();
            String message = dao.getMessage();
            String merchantId = dao.getMerchantId();
            // Only a success value of "1" opens the merchant; any other value toasts the DAO's
            // message and closes the scanner.
            if ("1".equals(success)) {
                //跳转
                Intent intent = new Intent(this, MerchantInfoActivity.class);
                intent.putExtra("merchantId", merchantId);
                startActivity(intent);
                finish();
                AnimUtil.intentSlidIn(this);
            } else {
                MessageUtils.showShortToast(this, message);
                finish();
                AnimUtil.intentSlidOut(this);
            }
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        MessageUtils.showShortToast(this, "您扫描的二维码无效");
        finish();
        AnimUtil.intentSlidOut(this);
    }

    @Override
    public void onNoConnect() {
        // Unlike a failed request, a missing connection leaves the scanner open.
        MessageUtils.showShortToast(this, "无网络连接");
    }

    @Override
    public String checkCache(String url) {
        // Returns null for every URL, and saveCache below stores nothing.
        return null;
    }

    @Override
    public void saveCache(String url, String json, int requestCode) {

    }
}
