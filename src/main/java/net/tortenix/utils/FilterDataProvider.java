package net.tortenix.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import net.tortenix.R;

/**
 * The photo filters of the upload screens. A picture's filter "type" is its index here; 0 is the
 * untouched original.
 */
public class FilterDataProvider {

    /** New filter instances (GPUImage filters hold GL state, so each use gets its own). */
    public static List<GPUImageFilter> getFilters(Context context) {
        return new ArrayList<>(Arrays.asList(
                new GPUImageFilter(),
                new GPUImageSaturationFilter(1.5f),
                new GPUImageBrightnessFilter(0.1f),
                new GPUImageContrastFilter(1.3f),
                new GPUImageSepiaToneFilter(),
                new GPUImageGrayscaleFilter()));
    }

    public static List<String> getFilterNames(Context context) {
        return Arrays.asList("原图", "鲜艳", "明亮", "对比", "怀旧", "黑白");
    }

    public static List<Integer> getFilterIcons(Context context) {
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < getFilterNames(context).size(); i++) {
            icons.add(R.mipmap.app_logo);
        }
        return icons;
    }

    /** The filter of a type; an unknown type leaves the picture as it is. */
    public static GPUImageFilter getFilter(int type, Context context) {
        List<GPUImageFilter> filters = getFilters(context);
        return type >= 0 && type < filters.size() ? filters.get(type) : new GPUImageFilter();
    }
}
