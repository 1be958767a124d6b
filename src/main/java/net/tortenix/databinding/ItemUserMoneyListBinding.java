/*
 * Binds item_user_money_list, a ConstraintLayout root holding a price text, a nested
 * ConstraintLayout, a more icon and a title. Creation goes through inflate into bind, or through
 * bind alone for a root inflated elsewhere. bind resolves all_price, currency_money, more and
 * title in that order and throws with the name of the first one it cannot find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ItemUserMoneyListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView allPrice;

    /**
     * A ConstraintLayout nested below the root and distinct from rootView: it is found by id,
     * whereas rootView is the cast root.
     */
    @NonNull
    public final ConstraintLayout currencyMoney;

    @NonNull
    public final ImageView more;

    @NonNull
    public final TextView title;

    public ItemUserMoneyListBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView allPrice, @NonNull ConstraintLayout currencyMoney,
            @NonNull ImageView more, @NonNull TextView title) {
        this.rootView = rootView;
        this.allPrice = allPrice;
        this.currencyMoney = currencyMoney;
        this.more = more;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserMoneyListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is built without parent layout params and stays detached until a
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserMoneyListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user_money_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserMoneyListBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.all_price;
            TextView allPrice = ViewBindings.findChildViewById(rootView, id);
            if (allPrice == null) {
                break missingId;
            }

            // The found view must really be a ConstraintLayout; a view of another class at
            // currency_money fails this assignment with ClassCastException.
            id = R.id.currency_money;
            ConstraintLayout currencyMoney = ViewBindings.findChildViewById(rootView, id);
            if (currencyMoney == null) {
                break missingId;
            }

            id = R.id.more;
            ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView is the cast root, while currencyMoney came from a search that skips the
            // root, so the two fields refer to different views.
            return new ItemUserMoneyListBinding((ConstraintLayout) rootView, allPrice,
                    currencyMoney, more, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
