/*
 * Shows merchant replies to a wish as a list, one row per map. generateView inflates the row and
 * stores a ButterKnife-bound ViewHolder in its tag, and fillValues fills in the wish id, merchant
 * id and name, formatted creation time and reply text. Ticking the row's check box passes the two
 * ids to the shared WishReplyDao and asks it to request that merchant's selection. Tapping the
 * name opens the merchant details screen. A helper renders a QR code into an ImageView.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.WishReplyDao;
import com.welratec.yrhy.ui.MerchantInfoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class WishReplyAdapter extends BaseSwipeAdapter {

    private LayoutInflater mInflater;
    private List<Map> list;
    boolean orderFood;

    public void setOrderFood(boolean orderFood){
        this.orderFood = orderFood;
    }

    boolean swipeEnable;

    private WishReplyDao dao;

    /**
     * The context is used only to get the inflater and is not stored.
     */
    public WishReplyAdapter(Context context, List<Map> replyList, boolean swipeEnable, WishReplyDao dao){
        this.dao = dao;
        mInflater = LayoutInflater.from(context);
        this.list = replyList;
        this.swipeEnable = swipeEnable;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return null==list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The holder does not bind this id, but the row layout is expected to contain it for the
        // swipe base adapter.
        return R.id.home_card_swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // One holder per inflated row is kept in the tag for reuse in fillValues.
        View v = mInflater.inflate(R.layout.yrhy_wishreply_list_item, null);
        ViewHolder holder = new ViewHolder(v);//view进行缓存
        v.setTag(holder);
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        final Map topic = list.get(position);
        final ViewHolder holder = (ViewHolder)convertView.getTag();
        // Each map must hold Strings under "id", "merchantId", "merchantName" and "merchantReply"
        // for these casts.
        holder.wishId.setText((String) topic.get("id"));

        holder.merchantId.setText((String) topic.get("merchantId"));
        holder.merchantName.setText((String) topic.get("merchantName"));
        // "createTime" must be a Long of milliseconds since the epoch; the pattern uses the
        // device's default time zone, so 1000 in UTC shows as 1970-01-01 00:00:01.
        Date date = new Date((Long)topic.get("createTime"));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.wishCreatetime.setText(df.format(date));
        holder.wishContent.setText((String) topic.get("merchantReply"));

        // Both ids are read from the row's text at click time and written to the dao before
        // requestMerchantSelect runs, since that request uses the values set on the dao. The check
        // box's own checked state is not read.
        holder.selectMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mid = holder.merchantId.getText().toString();
                String wid = holder.wishId.getText().toString();
                dao.setWishId(wid);
                dao.setMerchantId(mid);
                dao.requestMerchantSelect();
            }
        });

        // Opens MerchantInfoActivity with the merchant id taken from the row's id text.
        holder.merchantName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String merchantId = (String)holder.merchantId.getText();
                Intent intent = new Intent(v.getContext(),MerchantInfoActivity.class);
                intent.putExtra("merchantId",merchantId);
                v.getContext().startActivity(intent);
            }
        });

    }

    /**
     * Widget cache for one row; ButterKnife.inject fills it through the generated injector.
     */
    static class ViewHolder {

        @InjectView(R.id.merchant_id)
        TextView merchantId;

        @InjectView(R.id.wish_id)
        TextView wishId;

        @InjectView(R.id.merchant_name)
        TextView merchantName;

        @InjectView(R.id.wish_createtime)
        TextView wishCreatetime;

        @InjectView(R.id.wish_content)
        TextView wishContent;

        @InjectView(R.id.select_merchant)
        CheckBox selectMerchant;

        @InjectView(R.id.trash)
        TextView mTrash;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 生成二维码图
     * @param sweepIV 二维码图控件
     * @param content 二维码携带信息
     * @param QR_WIDTH 二维码图片宽度
     * @param QR_HEIGHT 二维码图片高度
     */
    public void createQRImage(ImageView sweepIV,String content,int QR_WIDTH,int QR_HEIGHT) {

        // Null or empty content returns before encoding and leaves the ImageView unchanged.
        try {
            if (content == null || "".equals(content) || content.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // UTF-8 is requested so non-ASCII content encodes correctly.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);  //生成二维码矩阵信息
            // Row-major buffer: the module at x, y is stored at y*QR_WIDTH + x.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) { //行
                for (int x = 0; x < QR_WIDTH; x++) { //行中像素个数
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black, all others opaque white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride equals QR_WIDTH because rows are packed with no gaps.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            sweepIV.setImageBitmap(bitmap);  //此处生成二维码完毕，存于bitmap中
        } catch (WriterException e) {
            // An encoding failure is only logged and no bitmap is set.
            e.printStackTrace();
        }
    }

}
