/*
 * Shows the cancellation agreement and keeps the confirm button disabled until the user has
 * scrolled to the bottom of it. Pressing the button with the checkbox ticked reports to an
 * AgreeListener; with the box unticked, a toast is shown instead. The listener is set by the host
 * or, failing that, taken from the host activity itself.
 */
package net.tortenix.ui.user.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.FragmentAccountAgreementBinding;
import net.tortenix.ui.common.BaseFragment;

public class AccountAgreementFragment extends BaseFragment {

    public FragmentAccountAgreementBinding binding;
    /**
     * Once set to true it is never reset, so scrolling back up leaves the button enabled.
     */
    public boolean scrolledToEnd = false;
    public AgreeListener agreeListener;

    public interface AgreeListener {
        void onAgree();
    }

    public void setAgreeListener(AgreeListener listener) {
        this.agreeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAccountAgreementBinding.inflate(inflater, container, false);
        // Applying the flag each time the view is created keeps the button state when the view is
        // rebuilt on the same instance, for example when the fragment returns from the back stack.
        binding.confirmButton.setEnabled(scrolledToEnd);
        getActivity().setTitle("注册协议");
        UiUtils.setHtmlTextAppLinks(binding.agreementText, getString(2131886423));
        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            // The bottom counts as reached when scroll offset plus visible height exactly equals
            // text height plus footer height; e.g. scrollY 1400 in a 600-pixel view matches 1800
            // of text and 200 of footer.
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滚动到协议底部后才启用确认按钮
                if (scrollY + binding.scrollView.getHeight() == binding.agreementText.getHeight() + binding.agreementFooter.getHeight()) {
                    // Enabling only on the first match avoids a setEnabled call on every later
                    // scroll event.
                    if (!scrolledToEnd) {
                        scrolledToEnd = true;
                        binding.confirmButton.setEnabled(scrolledToEnd);
                    }
                }
            }
        });
        binding.confirmButton.setOnClickListener(this::onAgreeClick);
        return binding.getRoot();
    }

    private void onAgreeClick(View view) {
        if (binding.agreeCheckBox.isChecked()) {
            // A fragment the system restored after its activity was recreated has no listener set;
            // the host activity, which sets itself on a fresh start, takes the click then.
            if (agreeListener == null && getActivity() instanceof AgreeListener) {
                agreeListener = (AgreeListener) getActivity();
            }
            if (agreeListener != null) {
                agreeListener.onAgree();
            }
        } else {
            UiUtils.showToast("请勾选\"我已了解并同意《账号注销协议》\"");
        }
    }
}
