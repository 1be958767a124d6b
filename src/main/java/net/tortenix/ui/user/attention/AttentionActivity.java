/*
 * Opens the list of users a given user follows. The user id and the isSelf flag come from the
 * launching intent; the flag picks the title, and both go to a new AttentionListFragment placed in
 * the container view.
 */
package net.tortenix.ui.user.attention;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import net.tortenix.R;
import net.tortenix.databinding.ActivityAttentionListBinding;
import net.tortenix.ui.common.BaseActivity;

/**
 * 关注列表页面
 */
public class AttentionActivity extends BaseActivity {
    public ActivityAttentionListBinding binding;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAttentionListBinding.inflate(getLayoutInflater(),null,false);
        setContentView(binding.getRoot());
        initToolBar();
        addListFragment();
    }

    /**
     * 添加列表
     */
    public final void addListFragment() {
        String userId = getIntent().getStringExtra("userId");
        boolean isSelf = getIntent().getBooleanExtra("isSelf", false);
        setTitle(isSelf ? "我关注的人" : "TA关注的人");
        AttentionListFragment fragment = AttentionListFragment.newInstance(userId, isSelf);
        fragment.setArguments(getIntent().getExtras());
        // After the activity is recreated, the fragment manager has already put the earlier
        // fragment back into the container, so the new instance is dropped instead of stacking a
        // second list. The restored fragment recovers its query from its own saved state.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
