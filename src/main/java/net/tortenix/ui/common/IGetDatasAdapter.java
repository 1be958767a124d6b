package net.tortenix.ui.common;

/**
 * An adapter whose JSONArray of rows can be read back and appended to (AdapterDataHelper).
 */
public interface IGetDatasAdapter extends JsonArrayHolder {
}
