package net.tortenix.ui.common;

import androidx.recyclerview.widget.RecyclerView;

import net.tortenix.frame.BindingHolder;

/**
 * 带有ViewBinding的适配器
 */
public abstract class BaseBindingAdapter extends RecyclerView.Adapter<BindingHolder> implements JsonArrayHolder {

}
