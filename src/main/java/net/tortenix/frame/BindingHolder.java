/*
 * Wraps a view binding in a RecyclerView holder whose root view becomes the item view, with a map
 * for attaching any per-holder data.
 */
package net.tortenix.frame;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.HashMap;

public class BindingHolder extends RecyclerView.ViewHolder {
    public ViewBinding binding;
    public HashMap<Object, Object> extras;

    public BindingHolder(@NonNull ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The map is created on the first call and reused after that, so every caller of one holder
     * shares the same map.
     */
    public HashMap<Object, Object> getExtras() {
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }

        return this.extras;
    }

    public ViewBinding getBinding() {
        return this.binding;
    }
}
