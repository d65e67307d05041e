/*
 * Lists ranked wishes in swipe-library rows. generateView inflates a row and stores its holder as
 * the tag, and fillValues reads that tag to show the wish's id, content, popularity and 1-based
 * rank. The heart button shows whether the wish id is among the joined ids the shared WishDao
 * reports. Tapping an unjoined heart sends a join request through that dao, or opens the login
 * screen when the user is not logged in. createQRImage is a separate helper that draws a QR code
 * into a given ImageView.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.WishDao;
import com.welratec.yrhy.ui.LoginActivity;
import com.welratec.yrhy.utils.UIUtils;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class WishRankingListAdapter extends BaseSwipeAdapter {

    private LayoutInflater mInflater;
    /**
     * Held by reference; getCount treats null as empty, while the other methods index it directly.
     */
    private List<Map> list;
    /**
     * Shared with the caller; it supplies the joined ids string and carries the id of the wish to
     * join.
     */
    WishDao dao;
    String wishId;
    boolean orderFood;
    boolean swipeEnable;

    public WishRankingListAdapter(Context context, List<Map> wishList, boolean swipeEnable, WishDao dao) {
        mInflater = LayoutInflater.from(context);
        list = wishList;
        this.dao = dao;
        this.swipeEnable = swipeEnable;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }


    public void setOrderFood(boolean orderFood) {
        this.orderFood = orderFood;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.home_card_swipe;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        // The holder tag set below is what fillValues casts back, so rows must come from this
        // method.
        View view = mInflater.inflate(R.layout.yrhy_activity_wishranking_list_item,
                null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void fillValues(final int i, View view) {
        // Rank text is the position plus one, so position 0 shows 1. For the membership test
        // below, joined ids 3,12 and wish 2 give ,3,12, which lacks ,2, so the open heart and the
        // join listener are set.
        Map topic = list.get(i);
        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.mSwipeLayout.setSwipeEnabled(false);
        final String wishId = (String) topic.get("id");
        holder.wishId.setText(wishId);
        holder.wishRankingContent.setText((String) topic.get("content"));
        holder.wishRankingPeople.setText((String) topic.get("popularity") + "人的共同心愿");
        holder.wishRankingNo.setText("" + (i + 1));
        // Membership is checked against the whole ids of the comma-separated joined id string.
        // Both branches set the heart and the listener, so a recycled row keeps neither from the
        // wish it showed before.
        if (("," + dao.getWishIdsStr() + ",").contains("," + wishId + ",")) {
            holder.wishRankingJionBtn.setImageResource(R.drawable.yrhy_img_heart1);
            holder.wishRankingJionBtn.setOnClickListener(null);
        } else {
            holder.wishRankingJionBtn.setImageResource(R.drawable.yrhy_img_heart);
            holder.wishRankingJionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The filled heart is shown at once, without waiting for any result. The id is
                    // read back from the row's id text, and setWishId runs before requestWishJoin
                    // so the dao holds this id when the request starts.
                    if (UIUtils.isLoginIn()){
                        holder.wishRankingJionBtn.setImageResource(R.drawable.yrhy_img_heart1);
                        String wishId = (String) holder.wishId.getText();
                        dao.setWishId(wishId);
                        dao.requestWishJoin();
                    } else {
                        // When not logged in, the heart stays open and the login screen starts
                        // from the tapped view's context.
                        Intent intent = new Intent(v.getContext(), LoginActivity.class);
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }
    }
    public void createQRImage(ImageView sweepIV, String content,int QR_WIDTH, int QR_HEIGHT) {
        try {
            // Null or empty content returns at once and leaves the ImageView unchanged.
            if (content == null || "".equals(content) || content.length() < 1) {
                return;
            }

            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets non-ASCII content be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            // Pixels are stored row by row at y * width + x; with width 200, module (5, 2) lands
            // at index 405. Set modules become opaque black, all others opaque white.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            // 显示到一个ImageView上面
            sweepIV.setImageBitmap(bitmap);


        } catch (WriterException e) {
            // An encoding failure is only printed, and the ImageView keeps its previous image.
            e.printStackTrace();
        }
    }
    static class ViewHolder {
        @InjectView(R.id.wish_ranking_jion_btn)
        ImageView wishRankingJionBtn;
        @InjectView(R.id.wish_ranking_content)
        TextView wishRankingContent;
        @InjectView(R.id.wish_ranking_people)
        TextView wishRankingPeople;
        @InjectView(R.id.wish_ranking_no)
        TextView wishRankingNo;
        @InjectView(R.id.wish_id)
        TextView wishId;
        @InjectView(R.id.home_card_swipe)
        SwipeLayout mSwipeLayout;
        @InjectView(R.id.trash)
        TextView mTrash;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
