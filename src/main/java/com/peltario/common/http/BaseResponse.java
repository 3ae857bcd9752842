package com.peltario.common.http;

/**
 * Reply of the wallpaper service, read by Gson. data is 3DES-encrypted text (see DesUtils) and
 * count is the total number of matching items, not the size of this page.
 */
public class BaseResponse {
    private int code;
    private String msg;
    private String data;
    private int count;

    public boolean isOk() {
        // Checks the code field of the body, not the HTTP status.
        return code == 200;
    }

    public String getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg='" + msg + "', data='" + data + "', count=" + count + "}";
    }
}
