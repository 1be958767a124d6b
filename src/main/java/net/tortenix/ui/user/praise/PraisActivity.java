/*
 * Hosts the praise list screen for one user: onCreate inflates the layout, sets up the toolbar,
 * then adds a PraiseListFragment to the container view, passing the user id from the launching
 * intent.
 */
package net.tortenix.ui.user.praise;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import net.tortenix.R;
import net.tortenix.databinding.ActivityPraiseUserListBinding;
import net.tortenix.ui.common.BaseActivity;

public class PraisActivity extends BaseActivity {
   
    public ActivityPraiseUserListBinding binding;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPraiseUserListBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar();
        addListFragment();
    }

    public final void addListFragment() {
        // The "userId" extra becomes the fragment's "userNId" query parameter, and all intent
        // extras are also copied into the fragment's arguments.
        String userId = getIntent().getStringExtra("userId");
        Fragment fragment = new PraiseListFragment(userId);
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

}
