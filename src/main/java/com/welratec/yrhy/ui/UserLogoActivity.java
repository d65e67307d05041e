/*
 * Lets the user enter a card's title, number, remark and front and back pictures and upload them,
 * or shows an existing card read-only. The boolean extra isAdd picks the mode in onCreate and
 * defaults to add. In add mode, tapping a side opens that side's Crop dialog. onActivityResult
 * passes the result to the Crop of the side tapped last and marks that side as picked once its
 * picture changes. The upload button checks that the title, the number and both sides are present,
 * then hands PNG streams to localCardDao.uploadCard. In view mode the card is requested by id, and
 * onRequestSuccess with code 2 fills and locks the fields and makes both pictures open a zoom
 * screen.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.crop.Crop;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.model.LocalCardDao;
import com.welratec.yourong.ui.find.RecommedCardActivity;
import com.welratec.yourong.ui.find.ZoomActivity;
import com.welratec.yourong.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 个人提交卡片
 *
 */
public class UserLogoActivity extends ToolBarActivity {
    /**
     * Each is created on the first tap of its side and kept, tied to one ImageView, so later taps
     * reuse the same dialog.
     */
    private Crop cropZ;
    private Crop cropF;
    /**
     * Set on each side tap; onActivityResult hands the result only to the Crop of that side.
     */
    int imgChioce;//记录操作图片，0：正，1：反
    /**
     * Both start false, turn true only in onActivityResult and never go back; upload is refused
     * until both are true.
     */
    boolean cardz,cardf;// 判断 id卡正反面是否选择
    @InjectView(R.id.edit_title)  EditText mEditTitle;//卡标题
    @InjectView(R.id.edit_cardNum) EditText mEditCardNum;//卡内号
    @InjectView(R.id.edit_card_mark) EditText mEditCardMark;//备注
    @InjectView(R.id.add_card_img_z) ImageView mAddCardImgZ;//扫描 正面
    @InjectView(R.id.add_card_img_f) ImageView mAddCardImgF;//扫描 反面
    @InjectView(R.id.add_card_btn) Button mAddCardBtn; // 上传
    @InjectView(R.id.add_card_recommended) TextView mAddCardRecom; // 推荐卡片
    @InjectView(R.id.tv_note) TextView mNote;//注意界面信息
    /**
     * Created with this activity as a field initializer; onRequestSuccess treats code 1 as upload
     * done and code 2 as card detail ready.
     */
    LocalCardDao localCardDao = new LocalCardDao(this) ;
    boolean isAddMode = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.inject(this);
        // A missing extra counts as add mode.
        isAddMode = getIntent().getBooleanExtra("isAdd",true);
        if(!isAddMode){
            // Final so the recommend listener below can capture it; the same id is passed to
            // cardDetail.
            final String cardId = getIntent().getStringExtra("cardId");
            localCardDao.cardDetail(cardId);
            // Progress stays on until onRequestSuccess hides it.
            showProgress(true);
            mAddCardBtn.setVisibility(View.GONE);
            mNote.setVisibility(View.GONE);
            mAddCardRecom.setVisibility(View.VISIBLE);
            //推荐卡片事件
            mAddCardRecom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are read at tap time, so they hold whatever onRequestSuccess
                    // filled in, or the layout's initial text if the detail has not arrived.
                    String title = mEditTitle.getText().toString();
                    String code = mEditCardNum.getText().toString();
                    String remark = mEditCardMark.getText().toString();
                    Intent intent = new Intent(UserLogoActivity.this,RecommedCardActivity.class);
                    intent.putExtra("cardId", cardId);
                    intent.putExtra("title", title);
                    intent.putExtra("code",code);
                    intent.putExtra("remark", remark);
                    intent.putExtra("type","0");
                    startActivity(intent);
                    AnimUtil.intentSlidIn(UserLogoActivity.this);
                }
            });

        }
    }

    @OnClick({R.id.add_card_img_z,R.id.add_card_img_f,R.id.add_card_btn})
    public void onClick(View view){
        int id = view.getId();
        if(id == R.id.add_card_btn){
            //上传
            String title = mEditTitle.getText().toString();
            String code = mEditCardNum.getText().toString();
            String remark = mEditCardMark.getText().toString();
            Bitmap zbitmap = null;
            // Only a BitmapDrawable yields a bitmap; any other drawable, or none, leaves it null,
            // and Bitmap2InputStream then returns null.
            if(mAddCardImgZ.getDrawable() instanceof BitmapDrawable){
                zbitmap = ((BitmapDrawable)mAddCardImgZ.getDrawable()).getBitmap();
            }

            Bitmap fbitmap = null;
            if(mAddCardImgF.getDrawable() instanceof BitmapDrawable){
                fbitmap = ((BitmapDrawable)mAddCardImgF.getDrawable()).getBitmap();
            }
            // The remark is optional; pictures are checked through cardz and cardf rather than
            // through the bitmaps read above.
            if(StringUtils.isNull(title) || StringUtils.isNull(code) || !cardz || !cardf){
                MessageUtils.showShortToast(this,"信息不能为空");
            }else {
                localCardDao.uploadCard(title,code,remark,Bitmap2InputStream(zbitmap,100),Bitmap2InputStream(fbitmap,100));
                // Progress is shown after the call and hidden in onRequestSuccess.
                showProgress(true);
            }

        }else if(id == R.id.add_card_img_z){
            //正面
            if(isAddMode){
                // Reached only in add mode; in view mode the tap does nothing here, and once the
                // detail loads the image's listener is replaced, so onClick no longer sees it.
                if(cropZ == null){
                    cropZ = new Crop(this, 160, 96, 5, 3 );
                    cropZ.setImageView(mAddCardImgZ);
                }
                cropZ.showDialog();
                // Recorded so that the result arriving later in onActivityResult goes to cropZ.
                imgChioce = 0;
            }

        }else if(id == R.id.add_card_img_f){
            //反面
            if(isAddMode) {
                if (cropF == null) {
                    cropF = new Crop(this, 160, 96, 5, 3);
                    cropF.setImageView(mAddCardImgF);
                }
                cropF.showDialog();
                imgChioce = 1;
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCtl) {
        // Progress is hidden for every request code, including unknown ones.
        showProgress(false);
        // Code 1 means the upload succeeded; the form stays filled and the screen stays open.
        if(1 == requestCtl){
            MessageUtils.showShortToast(this,"上传成功");

        }else if(2 == requestCtl) {

            // Code 2 copies the detail into the fields and makes each one read-only.
            mEditTitle.setEnabled(false);
            mEditTitle.setText(localCardDao.getMyCardDetail().getTitle());
            mEditCardNum.setEnabled(false);
            mEditCardNum.setText(localCardDao.getMyCardDetail().getCode());
            mEditCardMark.setEnabled(false);
            mEditCardMark.setText(localCardDao.getMyCardDetail().getRemark());
            // A picture is loaded only when its path is non-empty, with Constants.IMAGE_URL
            // prefixed.
            if(!StringUtils.isNull(localCardDao.getMyCardDetail().getFront())){
                Arad.imageLoader.load(Constants.IMAGE_URL+localCardDao.getMyCardDetail().getFront()).into(mAddCardImgZ);
            }
            if(!StringUtils.isNull(localCardDao.getMyCardDetail().getSide())){
                Arad.imageLoader.load(Constants.IMAGE_URL+localCardDao.getMyCardDetail().getSide()).into(mAddCardImgF);
            }
            // This replaces the ButterKnife listener, so onClick no longer runs for this image;
            // the zoom screen gets the stored path without the IMAGE_URL prefix.
            mAddCardImgZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserLogoActivity.this,ZoomActivity.class);
                    intent.putExtra("path",localCardDao.getMyCardDetail().getFront());
                    startActivity(intent);
                    AnimUtil.intentSlidIn(UserLogoActivity.this);
                }
            });

            mAddCardImgF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserLogoActivity.this,ZoomActivity.class);
                    intent.putExtra("path", localCardDao.getMyCardDetail().getSide());
                    startActivity(intent);
                    AnimUtil.intentSlidIn(UserLogoActivity.this);
                }
            });

        }

    }

    /*
     * 监听activity返回事件,根据处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only the Crop of the side chosen last gets the result. The flag is set once the Crop has
        // put a picture into the side's view, so a cancelled pick leaves it as it was.
        if (cropZ != null && imgChioce == 0 ) {
            Drawable shown = mAddCardImgZ.getDrawable();
            cropZ.onActivityResult(requestCode, resultCode, result);
            // The OR keeps a side marked once it has been picked; the check compares drawable
            // references, not pixels.
            cardz = cardz || mAddCardImgZ.getDrawable() != shown;
        }
        if (cropF != null && imgChioce == 1  ) {
            Drawable shown = mAddCardImgF.getDrawable();
            cropF.onActivityResult(requestCode, resultCode, result);
            cardf = cardf || mAddCardImgF.getDrawable() != shown;
        }
    }

    /**
     * 将bitmap转换成流
     */
    private InputStream Bitmap2InputStream(Bitmap bm, int quality) {
        // A null bitmap gives a null stream.
        InputStream is =null;
        if(bm!=null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless and ignores the quality value; the whole image is compressed into
            // memory and then wrapped as a stream.
            bm.compress(Bitmap.CompressFormat.PNG, quality, baos);
            is = new ByteArrayInputStream(baos.toByteArray());
        }
        return is;
    }

    @Override
    public String setupToolBarTitle() {
        // The title follows the mode: "upload card" in add mode, "member card" in view mode.
        return isAddMode? "上传卡片":"会员卡";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {

        // No icon is set here, only the back action.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        return true;
    }


}
