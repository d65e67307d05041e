/*
 * Feeds a swipeable list of wishes, each a Map of strings, into rows showing creation time,
 * content and wish id. generateView inflates yrhy_mywish_list_item and tags it with its
 * ViewHolder; fillValues binds one map into that holder and sets two handlers. Tapping the content
 * opens WishReply2Activity for the wish. The swiped-out trash button asks for confirmation, hands
 * the wishId to MyWishDao for deletion, restarts MyWishActivity and finishes the hosting activity,
 * which must be an ActionBarActivity. createQRImage draws a string as a QR bitmap into an
 * ImageView.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.ActionBarActivity;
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
import com.welratec.arad.utils.UIUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.MyWishDao;
import com.welratec.yrhy.ui.MyWishActivity;
import com.welratec.yrhy.ui.WishReply2Activity;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MyWishAdapter extends BaseSwipeAdapter{
	private List<Map> list;
    private LayoutInflater mInflater;
	boolean orderFood;
    boolean swipeEnable;
    Context context;
    MyWishDao dao;
	/**
	 * The list is held by reference, not copied; context is kept for the ActionBarActivity casts
	 * and activity starts in the delete dialog.
	 */
	public MyWishAdapter(Context context, List<Map> myWishList, boolean swipeEnable, MyWishDao dao) {
		mInflater = LayoutInflater.from(context);
		list = myWishList;
        this.context = context;
        this.swipeEnable = swipeEnable;
        this.dao = dao;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no positions are requested.
		return list == null ? 0 : list.size();
	}

    public void setOrderFood(boolean orderFood) {
        this.orderFood = orderFood;
    }
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when entries are inserted or removed.
		return position;
	}
	
	@Override
	public int getSwipeLayoutResourceId(int i) {
		return R.id.home_card_swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Built without a parent; the holder stored in the tag is what fillValues reads back on
		// each bind.
		View v = mInflater.inflate(R.layout.yrhy_mywish_list_item, null);
		ViewHolder vh = new ViewHolder(v);
		v.setTag(vh);
		return v;
	}

	@Override
	public void fillValues(final int position, View view) {
        final Map topic = list.get(position);
        final ViewHolder holder = (ViewHolder) view.getTag();

        final String id = (String) topic.get("id");
        // Values are cast to String; a non-String value under createTime, content or wishId throws
        // while binding.
        holder.wishCreateTime.setText((String)topic.get("createTime"));
        holder.wishContent.setText((String)topic.get("content"));
        holder.wishId.setText((String)topic.get("wishId"));
        // Set anew on every bind, replacing the handler left by the entry a recycled row showed
        // before.
        holder.wishContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wishId comes from the displayed TextView, so it matches whatever this row
                // currently shows.
                String wishId = (String) holder.wishId.getText();
                Intent intent = new Intent(view.getContext(), WishReply2Activity.class);
                intent.putExtra("wishId", wishId);
                view.getContext().startActivity(intent);
            }
        });
        holder.mTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws ClassCastException on tap if the context is not an ActionBarActivity.
                UIUtils.showAlertDialog(
                        ((ActionBarActivity)context).getSupportFragmentManager(),"提示",
                        "确定要删除吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                String wishId = (String) holder.wishId.getText();
                                // The id reaches the dao before the delete request. Afterwards the
                                // screen is reopened as a new MyWishActivity and the current one
                                // finished, instead of the row being removed in place.
                                dao.setWishId(wishId);
                                dao.requestDeleteMyWish();
                                holder.mSwipeLayout.close();
                                Intent intent = new Intent(context, MyWishActivity.class);
                                intent.putExtra("wishId", wishId);
                                context.startActivity(intent);
                                ((ActionBarActivity)context).finish();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Cancel only dismisses the dialog and slides the row shut,
                                // leaving the wish untouched.
                                dialogInterface.dismiss();
                                holder.mSwipeLayout.close();
                            }
                        });
            }
        });
	}
	static class ViewHolder {
        @InjectView(R.id.mywelfare_list_item)
        RelativeLayout mywelfareListItem;
        @InjectView(R.id.wishCreateTime)
        TextView wishCreateTime;
        @InjectView(R.id.wishId)
        TextView wishId;
        @InjectView(R.id.wish_content)
        TextView wishContent;
        @InjectView(R.id.trash)
        TextView mTrash;
        @InjectView(R.id.home_card_swipe)
        SwipeLayout mSwipeLayout;

        ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
    public void createQRImage(ImageView sweepIV, String content, int QR_WIDTH, int QR_HEIGHT)
    {
        try
        {
            //判断内容合法性
            if (content == null || "".equals(content) || content.length() < 1)
            {
                // Null or empty content returns without touching the ImageView.
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // Row-major ARGB buffer with one int per output pixel.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++)
            {
                for (int x = 0; x < QR_WIDTH; x++)
                {
                    if (bitMatrix.get(x, y))
                    {
                        // Index is y*QR_WIDTH+x, e.g. width 300, x=1, y=2 gives 601. Set modules
                        // are opaque black, others opaque white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else
                    {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            //显示到一个ImageView上面
            sweepIV.setImageBitmap(bitmap);
        } catch (WriterException e)
        {
            // Encoding failures are only printed; the ImageView is left as it was.
            e.printStackTrace();
        }
    }

}
