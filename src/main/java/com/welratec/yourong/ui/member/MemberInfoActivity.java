/*
 * Edits the logged-in user's profile held in AppHolder. Each field is prefilled from that shared
 * User, and submitting sends every field to UserDao in one request. Only after the server's
 * success reply are the same texts copied back into the User. The User is then stored in Arad's
 * cache under "user", a LoginInEvent is posted on the bus, and the screen closes.
 */
package com.welratec.yourong.ui.member;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.event.LoginInEvent;
import com.welratec.yourong.model.UserDao;

/**
 * Completes the member's details: name, sex, birthday, contact, education, work, interests and
 * ID card.
 */
public class MemberInfoActivity extends ToolBarActivity implements View.OnClickListener {

    /**
     * One box per profile field. Each box is read twice: once to build the request and again to
     * update the local User after the reply.
     */
    private EditText name, sex, birth, email, edu, job, salary, interest, events, address, photocard;
    private UserDao  dao;

    /**
     * Finds a box, prefills it and returns it. A null value shows as an empty box, because
     * TextView treats null text as empty.
     */
    private EditText field(int id, String value) {
        EditText field = (EditText) findViewById(id);
        field.setText(value);
        return field;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_info_activity);
        // AppHolder's user must already be set when this screen opens, since its getters are
        // called straight away.
        User user = AppHolder.getInstance().user;
        name = field(R.id.member_info_name, user.getRealname());
        sex = field(R.id.member_info_sex, user.getSex());
        birth = field(R.id.member_info_birth, user.getBirth());
        email = field(R.id.member_info_email, user.getEmail());
        edu = field(R.id.member_info_edu, user.getEdu());
        job = field(R.id.member_info_job, user.getJob());
        salary = field(R.id.member_info_salary, user.getSalary());
        interest = field(R.id.member_info_interest, user.getInterest());
        events = field(R.id.member_info_events, user.getEvents());
        address = field(R.id.member_info_address, user.getAddress());
        photocard = field(R.id.member_info_photocard, user.getPhotocard());
        findViewById(R.id.member_info_submit).setOnClickListener(this);
        dao = new UserDao(this);
    }

    @Override
    public void onClick(View v) {
        // The progress indicator stays up until onRequestSuccess hides it.
        showProgress(true);
        dao.completeUserInfo(AppHolder.getInstance().user.getId(), text(sex), text(birth), text(name),
                text(email), text(edu), text(job), text(salary), text(interest), text(events),
                text(address), text(photocard));
    }

    private static String text(EditText field) {
        // An empty box yields "", never null.
        return field.getText().toString();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // The shared User changes only here, after the server accepted the data, so a failed
        // request leaves the local copy as it was.
        User user = AppHolder.getInstance().user;
        user.setRealname(text(name));
        user.setSex(text(sex));
        user.setBirth(text(birth));
        user.setEmail(text(email));
        user.setEdu(text(edu));
        user.setJob(text(job));
        user.setSalary(text(salary));
        user.setInterest(text(interest));
        user.setEvents(text(events));
        user.setAddress(text(address));
        user.setPhotocard(text(photocard));
        // The cache write and the event come after every setter, so both carry the new values.
        Arad.aCache.put("user", user);
        Arad.bus.post(new LoginInEvent(true, true));
        MessageUtils.showShortToast(this, "保存成功");
        finish();
    }

    @Override
    public String setupToolBarTitle() {
        return "会员资料";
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
