/*
 * Daily check-in screen: shows the user's avatar and points, a display-only calendar of the
 * current month, and a button that checks in. CheckInDao reports back through onRequestSuccess.
 * Code 1 carries the day numbers already checked in, which get marked on the calendar. Code 0
 * confirms a check-in and refreshes the points text. The calendar is built twice: first with today
 * selected, then again with the fetched days.
 */
package com.welratec.yourong.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.support.picasso.CircleTransform;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.model.CheckInDao;
import com.welratec.yourong.ui.find.JiFenShopActivity;
import com.welratec.yourong.utils.Constants;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CheckInActivity extends ToolBarActivity {

    CheckInDao dao = new CheckInDao(this);

    @InjectView(R.id.check_in_head)
    ImageView mCheckInHead;
    @InjectView(R.id.check_in_jifen)
    TextView mCheckInJifen;
    @InjectView(R.id.calendar_view)
    CalendarPickerView mCalendarView;

    /**
     * The range shown by the calendar, kept as fields so the rebuild after the days arrive uses
     * the same range.
     */
    Calendar firstDay,lastDay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_in_activity);
        ButterKnife.inject(this);

        // The avatar loads only when the user has an image path, and is cropped to a circle.
        if (!StringUtils.isNull(AppHolder.getInstance().user.getImage())) {
            Arad.imageLoader.load(Constants.IMAGE_URL + AppHolder.getInstance().user.getImage()).transform(new CircleTransform()).into(mCheckInHead);
        }
        mCheckInJifen.setText("积分" + AppHolder.getInstance().user.getScore());
        dao.requestCheckInDays();
        showProgress(true);

        // Adding zero months leaves the date as is, so firstDay becomes the first of the current
        // month.
        firstDay = Calendar.getInstance();
        firstDay.add(Calendar.MONTH, 0);
        firstDay.set(Calendar.DATE, 1);

        // Sets DATE one past the month's length. For example, in a 30-day month DATE becomes 31,
        // which a lenient Calendar rolls over to the 1st of the next month.
        lastDay = Calendar.getInstance();
        lastDay.set(Calendar.DATE,
                lastDay.getActualMaximum(Calendar.DATE) + 1);
        mCalendarView.init(firstDay.getTime(), lastDay.getTime())
                .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                .withSelectedDate(new Date())
                .displayOnly();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        if (requestCode == 1) {
            // Starts from now, so each day number is placed in the current month and year. For
            // example, day 5 becomes the 5th of this month at the current time of day.
            Calendar selectedDays = Calendar.getInstance();
            ArrayList<Date> checkedInDates = new ArrayList<Date>();

            for (int i = 0; i < dao.getCheckInDays().size(); i++) {
                // getTime returns a new Date on each call, so each list entry keeps its own day
                // even though the Calendar is reused.
                selectedDays.set(Calendar.DATE, dao.getCheckInDays().get(i));
                checkedInDates.add(selectedDays.getTime());
            }
            // Re-initialising replaces the earlier selection of today with only the checked-in
            // days.
            mCalendarView.init(firstDay.getTime(), lastDay.getTime())
                    .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                    .withSelectedDates(checkedInDates)
                    .displayOnly();
        } else if (requestCode == 0) {
            // Shows whatever score the shared user holds when this callback runs.
            mCheckInJifen.setText("积分" + AppHolder.getInstance().user.getScore());
            MessageUtils.showShortToast(this,"签到成功");
        }

    }

    @OnClick(R.id.check_in_btn)
    void checkInBtn() {
        // Sends the check-in, and the result is handled under requestCode 0.
        dao.checkIn();
        showProgress(true);
    }

    @Override
    public String setupToolBarTitle() {
        return "签到";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        // The right toolbar button opens the points shop.
        rightButton.setImageResource(R.drawable.ic_right_jifen);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckInActivity.this, JiFenShopActivity.class);
                startActivity(intent);
                AnimUtil.intentSlidIn(CheckInActivity.this);
            }
        });
        return true;
	}
}
