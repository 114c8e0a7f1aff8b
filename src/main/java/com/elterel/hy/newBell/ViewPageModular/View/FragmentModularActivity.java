package com.elterel.hy.newBell.ViewPageModular.View;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.ViewPageModular.Fragment.ViewPageModeluarRecycleFragment;
import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.R;

/**
 * One page of a module list outside the pager: the teacher's view of one student's leave history.
 * Extras: "title", "stuID" and "modeType" (an int, as the leave list sends it).
 */
public class FragmentModularActivity extends SLActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_modular);
        ButterKnife.bind(this);
        titleView.setText(getIntent().getStringExtra("title"));
        initBackActivity(toolbar);
        if (savedInstanceState == null) {
            // segType "1" with a student id lists that student's own leaves.
            int modeType = getIntent().getIntExtra("modeType", 6);
            String stuID = getIntent().getStringExtra("stuID");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, ViewPageModeluarRecycleFragment.instance("1", modeType, stuID == null ? "" : stuID))
                    .commit();
        }
    }
}
