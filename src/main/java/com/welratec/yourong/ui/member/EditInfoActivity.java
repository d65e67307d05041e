/*
 * Fills a form from AppHolder's user and lets the user change the photo (picked through a content
 * chooser), sex (from a dialog), birthday (from a date picker) and real name. The photo field
 * holds the picked Uri from onActivityResult until submit, when a stream is opened on it and sent
 * with the three texts. On success the user is cached, a LoginInEvent is posted on Arad.bus and
 * the screen closes.
 */
package com.welratec.yourong.ui.member;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.event.LoginInEvent;
import com.welratec.yourong.model.UserDao;
import com.welratec.yourong.utils.Constants;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Edits the user's photo, sex, birthday and real name.
 */
public class EditInfoActivity extends ToolBarActivity implements View.OnClickListener {

    /**
     * The sex dialog returns an index into this array, so reordering it changes which value is
     * saved.
     */
    private static final String[] SEXES = {"男", "女"};

    private ImageView editInfoPhoto;
    private TextView  editInfoSex;
    private TextView  editInfoBirth;
    private EditText  editInfoName;
    private Button    editInfoSubmit;
    private UserDao   dao;
    /**
     * photo stays null until a picture is picked, and then submit sends a null stream.
     */
    private Uri       photo;

    /**
     * This must run after setContentView, otherwise every findViewById here has no layout to
     * search.
     */
    private void assignViews() {
        editInfoPhoto = (ImageView) findViewById(R.id.edit_info_photo);
        editInfoSex = (TextView) findViewById(R.id.edit_info_sex);
        editInfoBirth = (TextView) findViewById(R.id.edit_info_birth);
        editInfoName = (EditText) findViewById(R.id.edit_info_name);
        editInfoSubmit = (Button) findViewById(R.id.edit_info_submit);
        editInfoPhoto.setOnClickListener(this);
        editInfoSex.setOnClickListener(this);
        editInfoBirth.setOnClickListener(this);
        editInfoSubmit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_info_activity);
        assignViews();
        dao = new UserDao(this);
        User user = AppHolder.getInstance().user;
        // The photo is only loaded when the user has an image path.
        if (!StringUtils.isNull(user.getImage())) {
            Arad.imageLoader.load(Constants.IMAGE_URL + user.getImage()).into(editInfoPhoto);
        }
        editInfoSex.setText(user.getSex());
        editInfoBirth.setText(user.getBirth());
        editInfoName.setText(user.getRealname());
    }

    @Override
    public void onClick(View v) {
        if (v == editInfoPhoto) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(intent, 1);
        } else if (v == editInfoSex) {
            // A new listener is created for each dialog, so its choice always starts at 0.
            final ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
            new AlertDialog.Builder(this)
                    .setTitle("性别")
                    .setSingleChoiceItems(SEXES, 0, choiceListener)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            editInfoSex.setText(SEXES[choiceListener.getWhich()]);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else if (v == editInfoBirth) {
            // The picker opens at 1990-01-01, because month 0 is January.
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // The picker's month is 0-based. For example, year 1990, month 2, day 5
                    // becomes "1990-03-05".
                    editInfoBirth.setText(String.format("%d-%02d-%02d", year, month + 1, day));
                }
            }, 1990, 0, 1).show();
        } else if (v == editInfoSubmit) {
            // in stays null when no photo was picked.
            InputStream in = null;
            if (photo != null) {
                try {
                    in = getContentResolver().openInputStream(photo);
                } catch (FileNotFoundException e) {
                    // A picture that cannot be opened stops the whole submit, so nothing is saved.
                    MessageUtils.showShortToast(this, "无法读取图片");
                    return;
                }
            }
            showProgress(true);
            dao.updateUserInfo(in, editInfoSex.getText().toString(), editInfoBirth.getText().toString(),
                    editInfoName.getText().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the earlier choice unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            photo = data.getData();
            // The preview shows the picked image before it is uploaded.
            editInfoPhoto.setImageURI(photo);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // AppHolder's user is stored in Arad.aCache under "user". The event is then posted on
        // Arad.bus for any subscriber.
        Arad.aCache.put("user", AppHolder.getInstance().user);
        Arad.bus.post(new LoginInEvent(true, true));
        MessageUtils.showShortToast(this, "保存成功");
        finish();
    }

    @Override
    public String setupToolBarTitle() {
        return "个人资料";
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

    /**
     * Keeps the item last chosen in a single-choice dialog.
     */
    public static class ChoiceOnClickListener implements DialogInterface.OnClickListener {

        /**
         * which starts at 0, matching the dialog's preselected item.
         */
        private int which;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Each tap overwrites the stored index, so only the last choice before OK counts.
            this.which = which;
        }

        public int getWhich() {
            return which;
        }
    }
}
