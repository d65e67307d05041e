package com.welratec.yrhy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;

/**
 * The merchants of one type ("category" extra), titled with its name ("title" extra).
 */
public class MerchantListActivity extends ToolBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_activity_lingqvdian_list);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment, MerchantListFragment.newInstance(1, null, getIntent().getStringExtra("category")))
				.commit();
	}

	/** the list puts its own title and buttons on the toolbar as it starts: the type's go back on */
	@Override
	protected void onStart() {
		super.onStart();
		setTitle(getIntent().getStringExtra("title"));
		ImageView leftButton = (ImageView) findViewById(R.id.toolbar_leftbtn);
		leftButton.setVisibility(setupToolBarLeftButton(leftButton) ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}
}
