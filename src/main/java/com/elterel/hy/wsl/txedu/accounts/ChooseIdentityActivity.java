/*
 * Registration step where the user picks parent or teacher. It reads the PHONE and PASSWORD extras
 * it was started with. Either button forwards them, with TYPE "P" or "T", to InviteCodeActivity
 * and then closes this screen. onCreate binds views, then runs initView, then initEvent, which
 * needs the buttons that initView looks up.
 */
package com.elterel.hy.wsl.txedu.accounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;

public class ChooseIdentityActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private TextView parentButton;
    private TextView teacherButton;
    private String phoneNum;
    private String password;
    /**
     * The field initialiser runs during construction, so this is the activity used as the Intent's
     * source in goInviteCodeActivity.
     */
    private Context context = this;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_chooseidentity);

        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void goInviteCodeActivity(String type) {
        Intent intent = new Intent(context, InviteCodeActivity.class);
        intent.putExtra("PHONE", phoneNum);
        intent.putExtra("PASSWORD", password);
        intent.putExtra("TYPE", type);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the invite-code
        // screen skips the identity choice.
        finish();
    }

    @Override
    public void initView() {
        setSupportActionBar(toolbar);
        // The toolbar's built-in title and up arrow are turned off, and tvTitle shows the register
        // string instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        tvTitle.setText(getString(R.string.register));


        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("PHONE");
        password = intent.getStringExtra("PASSWORD");


        parentButton = (TextView) findViewById(R.id.parent);
        teacherButton = (TextView) findViewById(R.id.teacher);
    }

    @Override
    public void initEvent() {
        parentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goInviteCodeActivity("P");
            }
        });

        teacherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goInviteCodeActivity("T");
            }
        });
    }
}
