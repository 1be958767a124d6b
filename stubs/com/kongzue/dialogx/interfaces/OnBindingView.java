// Stand-in for DialogX's OnBindingView (com.kongzue.dialogx 0.0.50+; the served 0.0.49 lacks it): an OnBindView
// whose custom view is the ViewBinding named by the subclass's second type argument, handed to onBind with it.
package com.kongzue.dialogx.interfaces;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import java.lang.reflect.ParameterizedType;

public abstract class OnBindingView<D, VB extends ViewBinding> extends OnBindView<D> {
    private final VB binding;

    @SuppressWarnings("unchecked")
    public OnBindingView() {
        super(0);
        try {
            Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            binding = (VB) type.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, LayoutInflater.from(BaseDialog.getTopActivity()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setCustomView(binding.getRoot());
    }

    public abstract void onBind(D dialog, View v, VB binding);

    @Override
    public void onBind(D dialog, View v) {
        onBind(dialog, v, binding);
    }
}
