/*
 * Lets the user report a company by choosing a reason from a radio group, typing free text, or
 * both, and sends the report through FeedBackDao. Checking a radio button stores its label in
 * reson. report() requires at least one of the two, then shows progress and submits.
 * onRequestSuccess with code 0 hides the progress indicator and confirms with a toast.
 */
package com.welratec.yourong.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.model.FeedBackDao;

public class EnterpriseReportActivity extends ToolBarActivity {

    @InjectView(R.id.report_radio_group)
    RadioGroup mReportRadioGroup;
    @InjectView(R.id.report_editText)
    EditText mReportEditText;

    FeedBackDao feedBackDao = new FeedBackDao(this);

    /**
     * Label of the checked radio button; it stays null until the user picks one and then holds the
     * latest choice.
     */
    String reson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_report);
        ButterKnife.inject(this);
        mReportRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radbtn = (RadioButton) findViewById(checkedId);
                reson = radbtn.getText().toString();
            }
        });
    }

    @OnClick(R.id.report_btn)
    public void report() {
        String other = mReportEditText.getText().toString();
        // Submission is blocked only when StringUtils.isNull holds for both the reason and the
        // text, so either one alone is enough; for example, no radio choice with the text "spam"
        // still submits.
        if (StringUtils.isNull(reson) && StringUtils.isNull(other)) {
            MessageUtils.showShortToast(this, "内容不能为空");
        } else {
            showProgress(true);
            feedBackDao.report(reson, mReportEditText.getText().toString());
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Progress is hidden and success announced only for request code 0.
        if (requestCode == 0) {
            showProgress(false);
            MessageUtils.showShortToast(this, "举报成功");
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "我要举报";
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
}
