/*
 * Renders a list of Comment objects as commit_list_item rows, reusing a ViewHolder per row through
 * the view tag. Each bind sets the name, star rating, time and text, and puts the comment's image
 * list into a new CategoryAdapter on the embedded photo grid. It also sets a grid click handler
 * that opens ZoomActivity with the tapped image's path.
 */
package com.welratec.yourong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Comment;
import com.welratec.yourong.ui.find.ZoomActivity;
import com.welratec.yourong.widget.MyGridView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Comment> list;
	private Context context;

	public CommentAdapter(Context context, List<Comment> comments) {
		mInflater = LayoutInflater.from(context);
		list = comments;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(int i, View view, ViewGroup viewGroup) {
		final Comment topic = list.get(i);

		if (view == null) {
			view = mInflater.inflate(R.layout.commit_list_item, viewGroup,
					false);
			ViewHolder vh = new ViewHolder(view);
			view.setTag(vh);
		}
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.mCommitName.setText(topic.getUsername());
		holder.mCommitRate.setRating(topic.getStar());
		holder.mCommitTime.setText(topic.getTime());
		holder.mCommitContent.setText(topic.getContent());

		// A new adapter and click listener replace the previous ones on every bind, so a recycled
		// row's grid gets this comment's images and taps resolve against this comment's image
		// list.
		CategoryAdapter adapter = new CategoryAdapter(context,
				topic.getImageList());
		holder.mCommitPhotos.setAdapter(adapter);
		holder.mCommitPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				Intent intent = new Intent(context, ZoomActivity.class);
				// Assumes grid position i is element i of getImageList, and casts the context to
				// Activity for the slide-in animation.
				intent.putExtra("path",
						topic.getImageList().get(i).getImage());
				context.startActivity(intent);
				AnimUtil.intentSlidIn((Activity) context);
			}
		});

		return view;
	}

	static class ViewHolder {
		@InjectView(R.id.commit_name)
		TextView mCommitName;
		@InjectView(R.id.commit_rate)
		RatingBar mCommitRate;
		@InjectView(R.id.commit_time)
		TextView mCommitTime;
		@InjectView(R.id.commit_content)
		TextView mCommitContent;
		@InjectView(R.id.commit_photos)
		MyGridView mCommitPhotos;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
