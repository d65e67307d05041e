/*
 * Feeds a swipeable list of welfare entries, each a Map of strings, into rows that show an id,
 * name, content, validity dates and a QR code. BaseSwipeAdapter gets a row from generateView,
 * which inflates it and attaches its ViewHolder as the tag, and fillValues copies one map into
 * that holder. Tapping the QR image opens LingQvDianListActivity for the row's welfareId. The
 * swiped-out trash button asks for confirmation, hands the welfareId to MyWelfareDao for deletion,
 * restarts MyWelfareActivity and finishes the hosting activity, so the context must be an
 * ActionBarActivity.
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
import com.welratec.yrhy.dao.MyWelfareDao;
import com.welratec.yrhy.ui.LingQvDianListActivity;
import com.welratec.yrhy.ui.MyWelfareActivity;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MyWelfareListAdapter extends BaseSwipeAdapter{
	private List<Map> list;
    private LayoutInflater mInflater;
	boolean orderFood;
    boolean swipeEnable;
    MyWelfareDao dao;
    Context context;
	/**
	 * The list is held by reference, not copied; context is kept because the delete dialog casts
	 * it to ActionBarActivity and starts activities from it.
	 */
	public MyWelfareListAdapter(Context context, List<Map> myWelfareList, boolean swipeEnable, MyWelfareDao dao) {
		mInflater = LayoutInflater.from(context);
		list = myWelfareList;
        this.dao = dao;
        this.context = context;
        this.swipeEnable = false;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row positions are requested from it.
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
		return position;
	}
	
	@Override
	public int getSwipeLayoutResourceId(int i) {
		// Must name the SwipeLayout inside yrhy_mywelfare_list_item; the same id is bound to
		// ViewHolder.mSwipeLayout.
		return R.id.home_card_swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflated without a parent; the holder is built once here and stored as the tag, which
		// fillValues reads back on every bind, recycled rows included.
		View v = mInflater.inflate(R.layout.yrhy_mywelfare_list_item, null);
		ViewHolder vh = new ViewHolder(v);
		v.setTag(vh);
		return v;
	}

	@Override
	public void fillValues(final int position, View view) {
        final Map topic = list.get(position);
        final ViewHolder holder = (ViewHolder) view.getTag();

        // Each map value is cast to String, so another type under any of these keys throws
        // ClassCastException while binding.
        String welfareMemberId = (String) topic.get("id");
        holder.mywelfareListItemId.setText(welfareMemberId);
        holder.mywelfareListItemWelfareId.setText((String)topic.get("welfareId"));
        holder.mywelfareListItemName.setText((String)topic.get("name"));
		holder.mywelfareListItemInfo.setText((String)topic.get("content"));
        String startDate = (String) topic.get("startDate");
        String endDate = (String) topic.get("endDate");
        holder.mywelfareListItemWelfareDate.setText("有效期："+startDate+"-"+endDate);

        // The QR payload is the entry id with a w_ prefix, e.g. id 17 encodes w_17 at 400 by 400
        // pixels; with the prefix added, the payload is never empty, so the empty-content return
        // in createQRImage is not reached from here.
        createQRImage(holder.mywelfareListItemImg, "w_"+welfareMemberId, 400, 400);
        // Listeners are set on every bind and capture this holder, so a recycled row replaces the
        // previous entry's handlers instead of stacking them.
        holder.mywelfareListItemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read back from the TextView text set above, not from the map, so it is
                // the value this row currently displays.
                String welfareId = (String) holder.mywelfareListItemWelfareId.getText();
                Intent intent = new Intent(view.getContext(), LingQvDianListActivity.class);
                intent.putExtra("welfareId", welfareId);
                view.getContext().startActivity(intent);
            }
        });
        holder.mTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs the adapter's context to be an ActionBarActivity; any other
                // context throws when trash is tapped.
                UIUtils.showAlertDialog(
                        ((ActionBarActivity)context).getSupportFragmentManager(), "提示",
                        "确定要删除吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                String welfareId = (String) holder.mywelfareListItemWelfareId.getText();
                                // The id goes to the dao before requestDeleteMyWelfare is called;
                                // the screen is then reopened as a new MyWelfareActivity and the
                                // current one finished, rather than the row being removed from
                                // list.
                                dao.setWelfareId(welfareId);
                                dao.requestDeleteMyWelfare();
                                holder.mSwipeLayout.close();
                                Intent intent = new Intent(context, MyWelfareActivity.class);
                                intent.putExtra("welfareId", welfareId);
                                context.startActivity(intent);
                                ((ActionBarActivity)context).finish();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                holder.mSwipeLayout.close();
                            }
                        });
            }
        });
	}
    static class ViewHolder {
        @InjectView(R.id.mywelfare_list_item_welfareId)
        TextView mywelfareListItemWelfareId;
        @InjectView(R.id.mywelfare_list_item_img)
        ImageView mywelfareListItemImg;
        @InjectView(R.id.mywelfare_list_item_id)
        TextView mywelfareListItemId;
        @InjectView(R.id.mywelfare_list_item_name)
        TextView mywelfareListItemName;
        @InjectView(R.id.mywelfare_list_item_info)
        TextView mywelfareListItemInfo;
        @InjectView(R.id.mywelfare_list_item_welfare_date)
        TextView mywelfareListItemWelfareDate;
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
                // Null or empty content returns without touching the ImageView, which keeps any
                // earlier bitmap.
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // One ARGB int per output pixel in row-major order: 400 by 400 gives 160000 entries.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++)
            {
                for (int x = 0; x < QR_WIDTH; x++)
                {
                    if (bitMatrix.get(x, y))
                    {
                        // Index is y*QR_WIDTH+x, so with width 400, x=5 and y=2 land at 805. Set
                        // modules become opaque black, all others opaque white.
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
            // An encoding failure is only printed; the ImageView keeps whatever it showed before.
            e.printStackTrace();
        }
    }

}
