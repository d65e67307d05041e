/*
 * Fills a swipe-capable list of merchant replies, one row per map in the supplied list.
 * generateView inflates a row and stores a ButterKnife-bound ViewHolder in its tag, and fillValues
 * later reads that holder back and copies the map's id, name, reply, discount, summary, phone and
 * distance into it. Distance arrives in meters and is shown in kilometers with two decimals, and
 * the logo is loaded from the image server unless the wifi-only setting is on. Tapping the phone
 * icon opens the dialer, and tapping the row or the name opens the merchant details screen with
 * that merchant's id. A separate helper draws a QR code into an ImageView.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.welratec.arad.Arad;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.WishReplyDao;
import com.welratec.yrhy.ui.MerchantInfoActivity;
import com.welratec.yrhy.utils.Constants;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class WishReply2Adapter extends BaseSwipeAdapter {

    private LayoutInflater mInflater;
    /**
     * Kept for the dial listener, which starts its activity from this context rather than from the
     * clicked view.
     */
    Context context;
    private List<Map> list;
    boolean orderFood;

    public void setOrderFood(boolean orderFood){
        this.orderFood = orderFood;
    }

    boolean swipeEnable;

    private WishReplyDao dao;

    /**
     * Keeps the caller's list reference, so getCount and fillValues read whatever that list holds
     * when they run.
     */
    public WishReply2Adapter(Context context,List<Map> replyList,boolean swipeEnable, WishReplyDao dao){
        this.dao = dao;
        mInflater = LayoutInflater.from(context);
        this.list = replyList;
        this.context = context;
        this.swipeEnable = swipeEnable;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing, so the adapter can be attached before
        // data arrives.
        return null==list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across changes to the
        // list.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id is bound to mSwipeLayout in the holder, so the row layout must contain a
        // SwipeLayout under it.
        return R.id.home_card_swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // A holder is made once per inflated row and kept in the view's tag, so fillValues can
        // reuse the bound widgets without looking them up again.
        View v = mInflater.inflate(R.layout.yrhy_wishreply_list_item2, null);
        ViewHolder holder = new ViewHolder(v);//view进行缓存
        v.setTag(holder);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final Map topic = list.get(position);
        // Relies on generateView having set the tag; a view from elsewhere would have no holder
        // here.
        final ViewHolder holder = (ViewHolder)convertView.getTag();
        holder.merchantId.setText((String) topic.get("merchantId"));
        holder.merchantName.setText((String) topic.get("name"));
        holder.merchantReply.setText((String) topic.get("merchantReply"));
        holder.merchantDiscount.setText((String) topic.get("discount"));
        // Every map must hold a Double under "distance"; unboxing a missing value throws a
        // NullPointerException.
        double distanceDB = (Double)topic.get("distance");
        BigDecimal distanceValue = new BigDecimal(distanceDB);
        BigDecimal meters = new BigDecimal("1000");
        // Divides meters by 1000 and keeps two decimals with half-even rounding: 1234.0 gives
        // 1.23, 1235.0 gives 1.24, and 1225.0 gives 1.22, shown as for example "1.22km".
        String distanceStr = distanceValue.divide(meters,2,BigDecimal.ROUND_HALF_EVEN).toString();
        holder.merchantDistance.setText(distanceStr+"km");
        holder.merchantSummary.setText((String) topic.get("summary"));
        holder.merchantPhone.setText((String)topic.get("phone"));

        // The logo is loaded only when a path is present and the wifi-only flag is off. The path
        // is appended to the image base URL. A recycled row first drops the previous merchant's
        // logo and any load still on its way into it.
        Arad.imageLoader.cancelRequest(holder.merchantLogo);
        holder.merchantLogo.setImageDrawable(null);
        if(!StringUtils.isNull((String)topic.get("imageLogo"))  && !AppHolder.getInstance().isOnlyShowInWifi ) {
            String url = (String)topic.get("imageLogo");
            Arad.imageLoader.load(Constants.IMAGE_URL + url).fit().into(holder.merchantLogo);
        }

        // Listeners are set again on each bind and read the holder's text only at click time, so a
        // recycled row acts on the merchant it shows now.
        holder.merchantCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String merchantPhone = (String)holder.merchantPhone.getText();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+merchantPhone));
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dialIntent);
            }
        });
        // The whole row and the name below both open MerchantInfoActivity with the merchant id
        // read from the row's id text.
        holder.merchantRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String merchantId = (String)holder.merchantId.getText();
                Intent intent = new Intent(v.getContext(),MerchantInfoActivity.class);
                intent.putExtra("merchantId",merchantId);
                v.getContext().startActivity(intent);
            }
        });
        holder.merchantName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String merchantId = (String)holder.merchantId.getText();
                Intent intent = new Intent(v.getContext(),MerchantInfoActivity.class);
                intent.putExtra("merchantId",merchantId);
                v.getContext().startActivity(intent);
            }
        });
        // Every row is bound with swiping switched off.
        holder.mSwipeLayout.setSwipeEnabled(false);

    }

    /**
     * Widget cache for one row; ButterKnife.inject fills it through the generated injector for
     * this class.
     */
    static class ViewHolder {

        @InjectView(R.id.merchantName)
        TextView merchantName;

        @InjectView(R.id.merchantSummary)
        TextView merchantSummary;

        @InjectView(R.id.merchantDiscount)
        TextView merchantDiscount;

        @InjectView(R.id.merchantDistance)
        TextView merchantDistance;

        @InjectView(R.id.merchantReply)
        TextView merchantReply;

        @InjectView(R.id.merchantCall)
        ImageView merchantCall;

        @InjectView(R.id.merchantLogo)
        ImageView merchantLogo;

        @InjectView(R.id.merchantPhone)
        TextView merchantPhone;

        @InjectView(R.id.merchantId)
        TextView merchantId;

        @InjectView(R.id.mywelfare_list_item)
        RelativeLayout merchantRL;

        @InjectView(R.id.trash)
        TextView mTrash;

        @InjectView(R.id.home_card_swipe)
        SwipeLayout mSwipeLayout;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    //给图片赋值
    public void createQRImage(ImageView sweepIV,String content,int QR_WIDTH,int QR_HEIGHT) {

        // Empty or null content returns before encoding and leaves the ImageView as it was.
        try {
            if (content == null || "".equals(content) || content.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Content is encoded as UTF-8 so non-ASCII text survives in the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);  //生成二维码矩阵信息
            // Pixels are stored row by row: with QR_WIDTH 200, the module at x 3, y 2 lands at
            // index 2*200+3 = 403.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) { //行
                for (int x = 0; x < QR_WIDTH; x++) { //行中像素个数
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and the rest opaque white in ARGB.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            sweepIV.setImageBitmap(bitmap);  //此处生成二维码完毕，存于bitmap中
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

}
