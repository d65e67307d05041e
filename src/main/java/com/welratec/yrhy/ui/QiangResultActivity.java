/*
 * Shows one welfare item, identified by welfareId and merchantId from the launching intent, and
 * lets the user give it up or keep it. onCreate prefills member details, asks the dao for the
 * item's details, and wires the give-up and save buttons. Both buttons send
 * requestQiangResultChoose, with choose flag "0" or "1". The dao replies to this INetResult: code
 * 1 fills in the item's name, content, id and image, and code 0 shows a dialog whose OK button
 * finishes the activity. No-connect and failure replies change nothing on screen.
 */
package com.welratec.yrhy.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.dao.QiangResultDao;
import com.welratec.yrhy.utils.Constants;
import com.welratec.yrhy.utils.UIUtils;

import java.util.Map;

public class QiangResultActivity extends Activity implements INetResult{
    public RelativeLayout shakeResultl;
    public Button giveupBtn, saveBtn;
    @InjectView(R.id.welfare_name)
    TextView welfareNameTV;
    @InjectView(R.id.welfare_info)
    TextView welfareInfoTV;
    @InjectView(R.id.welfare_id)
    TextView welfareIdTV;
    @InjectView(R.id.wefare_image)
    ImageView wefareImageIV;
    
    @InjectView(R.id.member_mobile)
    EditText memberMobileTV;
    @InjectView(R.id.zhaomu_name)
    EditText memberNameTV;
    
    public String isWinning;
    public String success;
    public String message;
    public String welfareInfo;
    public EditText memberMobile, memberName;
    String welfareId,merchantId ;
    /**
     * Constructed with this activity as its INetResult, so every reply lands in the callbacks
     * below.
     */
    private QiangResultDao dao = new QiangResultDao(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yrhy_qiang_result);
        ButterKnife.inject(this);
        getIntent().getStringExtra("isWinning");
        welfareId =getIntent().getStringExtra("welfareId");
        merchantId=getIntent().getStringExtra("merchantId");
        
        // For a logged-in member the fields are hidden but still prefilled below, so the choose
        // request sends the stored username and name.
        if(UIUtils.isLoginIn()){
            memberMobileTV.setVisibility(View.GONE);
            memberNameTV.setVisibility(View.GONE);
        }
        
        // Assumes AppHolder already holds a member map. A null or empty value leaves the field as
        // the layout defined it.
        String loginMemberUsername = AppHolder.getInstance().member.get("username");
        if(loginMemberUsername != null && !"".equals(loginMemberUsername)){
            memberMobileTV.setText(loginMemberUsername);
        }
        String loginMemberName = AppHolder.getInstance().member.get("name");
        if(loginMemberName != null && !"".equals(loginMemberName)){
            memberNameTV.setText(loginMemberName);
        }
        
        // Both ids must be set before requestWelfareInfoById, whose reply arrives as code 1.
        dao.setWelfareId(welfareId);
        dao.setMerchantId(merchantId);
        dao.requestWelfareInfoById();
        giveupBtn = (Button) findViewById(R.id.welfare_giveup);
        giveupBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Give-up does no input check, so empty mobile or name text is sent as it stands.
                dao.setChooseFlag("0");
                dao.setWelfareId(welfareId);
                String mobile = memberMobileTV.getText().toString();
                dao.setMemberMobile(mobile);
                String name = memberNameTV.getText().toString();
                dao.setMemberName(name);
                dao.requestQiangResultChoose();
            }
        });
        saveBtn = (Button) findViewById(R.id.welfare_save);
        saveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mobile = memberMobileTV.getText().toString();
                String name = memberNameTV.getText().toString();
                // Mobile is checked before name, so one tap shows at most one toast, and nothing
                // is sent until both are non-empty.
                if("".equals(mobile)){
                    MessageUtils.showShortToast(QiangResultActivity.this, "请输入您的手机号");
                }else if("".equals(name)){
                    MessageUtils.showShortToast(QiangResultActivity.this, "请输入名称");
                }else{
                    // Same request as give-up, differing only in choose flag "1" after the input
                    // checks pass.
                    dao.setChooseFlag("1");
                    dao.setWelfareId(welfareId);
                    dao.setMemberMobile(mobile);
                    dao.setMemberName(name);
                    dao.requestQiangResultChoose();
                }
            }
        });
        // Focus is requested on the mobile field even when login has hidden it.
        memberMobileTV.setFocusable(true);
        memberMobileTV.setFocusableInTouchMode(true);
        memberMobileTV.requestFocus();
    }
    
    /**
     * Shown on reply code 0. Its OK button dismisses the dialog and finishes the activity,
     * returning to the previous screen.
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("操作成功!");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 0) {
            dialog();
        }else if(requestCode == 1){
            Map map = dao.getWelfareInfo();
            // Overwrites the intent's welfareId with the reply's "id", so later give-up or save
            // requests send this value.
            welfareId = (String) map.get("id");
            String welfareName = (String) map.get("welfareName");
            String welfareContent = (String) map.get("content");
            String welfareImage = (String) map.get("url");
            welfareNameTV.setText(welfareName);
            welfareInfoTV.setText(welfareContent);
            welfareIdTV.setText(welfareId);
            // The image loads only when StringUtils.isNull rejects the url. It is prefixed with
            // Constants.IMAGE_URL and fitted to the ImageView's size.
            if(!StringUtils.isNull(welfareImage)){
                Arad.imageLoader.load(Constants.IMAGE_URL + welfareImage).fit().into(wefareImageIV);
                
            }
            
        }
    }

    /**
     * No connection gives no toast or retry, and the screen stays as it is.
     */
    @Override
    public void onNoConnect() {
        
    }

    /**
     * Failure is ignored, so a failed choose request never shows the success dialog.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        
    }

    @Override
    public void saveCache(String key, String value, int requestCode) {
        
    }

    /**
     * Always null, so this activity never supplies a cached value for a key.
     */
    @Override
    public String checkCache(String key) {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
