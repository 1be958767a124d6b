/*
 * Collects the reason for cancelling the account and passes it to a ReasonListener once it is not
 * empty; an empty reason shows a toast instead. The listener is set by the host or, when the
 * fragment was restored without one, taken from the host activity.
 */
package net.tortenix.ui.user.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.tortenix.utils.FormValidator;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.FragmentAccountReasonBinding;
import net.tortenix.ui.common.BaseFragment;

public class AccountReasonFragment extends BaseFragment {
    public FragmentAccountReasonBinding binding;
    public ReasonListener listener;

    public interface ReasonListener {
        public void onReason(String reason);
    }

    public void setListener(ReasonListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAccountReasonBinding.inflate(inflater, container, false);
        getActivity().setTitle("注销原因");
        FormValidator.Builder watcher = FormValidator.with(getActivity());
        watcher.addInput(binding.whyCancel);
        watcher.setSubmitButton(binding.cancelSubmit);
        watcher.build();
        binding.cancelSubmit.setOnClickListener(this::onNextClick);
        return binding.getRoot();
    }

    private void onNextClick(View view) {
        String reason = binding.whyCancel.getText().toString();
        // EditText text converts to an empty string rather than null, so the equals test decides
        // here. A reason made only of spaces passes this check.
        if(reason == null || reason.equals("")) {
            UiUtils.showToast("请填写注销原因");
        } else {
            // A fragment the system restored after its activity was recreated has no listener set;
            // the host activity, which sets itself on a fresh start, takes the reason then.
            if(listener == null && getActivity() instanceof ReasonListener) {
                listener = (ReasonListener) getActivity();
            }
            if(listener != null) {
                // The reason is passed exactly as typed, without trimming.
                listener.onReason(reason);
            }
        }
    }
}
