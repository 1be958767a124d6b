/*
 * Edits one profile text (nickname, signature or introduction) chosen by the key extra, saves it
 * to Prefs on submit and returns it to the caller. onCreate maps the key to a title, a preference
 * key and a length limit, fills the field from Prefs, and applies the limit both as an input
 * filter and as the view's character counter. The submit menu item writes the text and finishes
 * with result code 1, carrying the key and value as extras.
 */
package net.tortenix.ui.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import net.tortenix.prefs.Prefs;

import net.tortenix.R;
import net.tortenix.databinding.ActivityInformationEditBinding;
import net.tortenix.ui.common.BaseActivity;

public class InformationEditActivity extends BaseActivity {

    public ActivityInformationEditBinding binding;
    /**
     * Stays null when the key extra is missing or unrecognised, and submit then does nothing.
     */
    public String prefKey;
    public int maxLength;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInformationEditBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar();
        Intent intent = getIntent();
        String key = intent.getStringExtra("key");
        // Without a key, the field is not filled and no limit is set.
        if (key == null) {
            return;
        }
        if (key.equals("user_nickname")) {
            setTitle("编辑昵称");
            prefKey = "user_nickname";
            maxLength = 25;
        } else if (key.equals("user_sign")) {
            setTitle("编辑签名");
            prefKey = "user_sign";
            maxLength = 24;
        } else if (key.equals("user_intro")) {
            setTitle("编辑介绍");
            prefKey = "user_intro";
            maxLength = 500;
        }
        // Filled with the stored value, or with an empty string if there is none.
        binding.informationEdit.setText(Prefs.readStringOrDefault(prefKey, false, ""));

        // 在EditText上设置输入过滤器
        InputFilter[] filters = new InputFilter[1];
        // LengthFilter cuts typed or pasted input at maxLength characters, for example 25 for a
        // nickname.
        filters[0] = new InputFilter.LengthFilter(maxLength);
        binding.informationEdit.setFilters(filters);

        // 在EditText上设置最大字符数限制
        binding.informationEdit.setMaxCharacters(maxLength);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载menu文件到布局
        getMenuInflater().inflate(R.menu.top_menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_item_submit) {
            if (prefKey != null) {
                // The value is saved locally before finishing, so the caller receives a value that
                // is already stored.
                Prefs.setString(prefKey, binding.informationEdit.getText().toString(), false);
                Intent intent = new Intent();
                intent.putExtra("prefesKey", prefKey);
                intent.putExtra("prefesValue", binding.informationEdit.getText().toString());
                setResult(1, intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }


}
