/*
 * Shows at most three of a post's pictures in a RecyclerView, each sized to a third of the screen
 * width less gap space. Tapping a cell opens ForumPicturePageActivity for this post at the tapped
 * index.
 */
package net.tortenix.ui.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.UiUtils;

import java.util.List;

import net.tortenix.databinding.ItemUploadForumBinding;
import net.tortenix.frame.BindingHolder;

public class ListPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	public Context context;

	public List<String> pictures;

	public String postId;

	public ListPictureAdapter(Context context, List<String> pictures, String postId) {
		this.context = context;
		this.pictures = pictures;
		this.postId = postId;
	}

	@NonNull
	@Override
	public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		ItemUploadForumBinding binding = ItemUploadForumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		return new BindingHolder(binding);
	}

	@Override
	public int getItemCount() {
		// The count is capped at three. A list of five pictures shows three cells, and a null list
		// shows none.
		return pictures != null ? Math.min(pictures.size(), 3) : 0;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		BindingHolder bindingHolder = (BindingHolder) holder;
		ItemUploadForumBinding binding = (ItemUploadForumBinding) bindingHolder.getBinding();
		ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
		// The height is the screen width minus four 5dp gaps, split three ways. For example, at
		// 1080px wide and density 3: (1080 − 4×15) / 3 = 340px.
		layoutParams.height = (int)((UiUtils.getScreenWidth(context) - UiUtils.dpToPx(context, 5.0F)*4)/3.0);

		binding.getRoot().setLayoutParams(layoutParams);
		// The delete control from the shared item layout is hidden in every cell.
		binding.delete.setVisibility(View.GONE);
		// Entries are paths relative to ServerConfig.IMAGE_URL.
		binding.cover.setImageURI(ServerConfig.posts_n + pictures.get(position));
		// The bound position is captured by the lambda. A recycled holder gets a new listener on
		// each bind.
		binding.cover.setOnClickListener(v -> openPicture(position, v));
	}

	private void openPicture(int position, View view) {
		// Opens the picture page for this post, starting at the tapped index.
		ForumPicturePageActivity.start(context, postId, position);
	}

}
