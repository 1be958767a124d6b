/*
 * Opens the list of a given user's fans. The user id and the isSelf flag come from the launching
 * intent; the flag picks the title, and both go to a new FansListFragment placed in the container
 * view.
 */
package net.tortenix.ui.user.fans;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import net.tortenix.R;
import net.tortenix.databinding.ActivityFansListBinding;
import net.tortenix.ui.common.BaseActivity;

/**
 * 粉丝列表页面
 */
public class FansActivity extends BaseActivity {
    public ActivityFansListBinding binding;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFansListBinding.inflate(getLayoutInflater(),null,false);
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
        setTitle(isSelf ? "我的粉丝" : "TA的粉丝");
        FansListFragment fragment = FansListFragment.newInstance(userId, isSelf);
        fragment.setArguments(getIntent().getExtras());
        // On recreation, the container already holds the restored fragment, which rebuilds its
        // query from its saved state. The fresh instance is therefore not added, and the screen
        // never shows two lists.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
