/*
 * Binds each entry of a JSON array of album rows to a picture item view, using the "path",
 * "remark" and "itemId" values from each row's "pictureInfo". Tapping the small image opens a
 * full-size viewer, and tapping the remark opens an input dialog that saves a new remark to the
 * server. The array is the same object the activity reorders, appends to and removes from, so rows
 * are read by position only at bind time.
 */
package net.tortenix.ui.album.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.tortenix.R;
import net.tortenix.databinding.ItemAlbumManagerPicBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.widget.PictureViewer;
import net.tortenix.utils.DialogUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumPicManagerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AppCompatActivity activity;
    public JSONArray items;
    /**
     * Sent as "itemId" with each remark save; the activity passes the album's "itemId" here, not
     * its "id".
     */
    public int albumId;//相册id

    public AlbumPicManagerListAdapter(JSONArray items, AppCompatActivity activity,int albumId) {
        this.activity = activity;
        this.items = items;
        this.albumId = albumId;
    }


    @Override
    public int getItemCount() {
        // A null array shows no rows.
        return (items!=null) ? items.length() : 0;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder(ItemAlbumManagerPicBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any failure while binding is printed, and that row is left as it was.
        try {
            ItemAlbumManagerPicBinding binding = (ItemAlbumManagerPicBinding) ((BindingHolder) holder).getBinding();
            JSONObject picData = JsonArrayUtil.getJSONObject(items.getJSONObject(position), "pictureInfo");

            binding.cover.setImageURI(ServerConfig.pic_s + JsonArrayUtil.getString(picData, "path"));
            binding.cover.setOnClickListener(v -> {
                showPicture(picData, v);
            });

            binding.txtRemark.setText(JsonArrayUtil.getString(picData, "remark"));
            binding.txtRemark.setOnClickListener(v -> {
                showRemarkDialog(picData, v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPicture(JSONObject picData, View v) {
        // The viewer loads the normal-size URL, while the list shows the small-size one.
        PictureViewer.showPicture(activity.getSupportFragmentManager(), ServerConfig.pic_n + JsonArrayUtil.getString(picData, "path"));
    }

    private void showRemarkDialog(JSONObject picData, View v) {
        DialogUtils.INSTANCE.showSimpleInputDialog(activity, null, activity.getString(R.string.text_album_manage_explain), JsonArrayUtil.getString(picData, "remark"),
                (dialog, dialogView, value) -> {
                    // Saved with item type "album" under this adapter's albumId. The local
                    // pictureInfo and the tapped TextView change, and the dialog is dismissed,
                    // only on success; on failure a toast is shown.
                    ApiClient.postAsync("api/pic/remark/set-v2", ApiClient.toParams("picItemId", JsonArrayUtil.getLong(picData, "itemId"), "remark", value, "itemType", "album", "itemId", albumId), result -> {
                        if (!result.isSuccess()) {
                            UiUtils.showToast(result.getMsg());
                        } else {
                            dialog.dismiss();
                            JsonArrayUtil.putValue(picData, "remark", value);
                            ((TextView) v).setText(value);
                        }
                    });
                    return true;
                });
    }

    public JSONArray getItems() {
        return items;
    }
}
