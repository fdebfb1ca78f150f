/*
 * Read-only holder for an H5 URL, a mini-program id and path, and a share title and image. Unlike
 * the other beans here it is not Serializable, so it cannot go into an Intent as a Serializable
 * extra.
 */
package com.callevan.order.modules.chx.bean;

public class WxMiniProgramInfo {

    private String h5_url;
    private String mini_program_id;
    private String mini_program_path;
    private String share_title;
    private String share_img;

    public String getH5_url() {
        return h5_url;
    }

    public String getMini_program_id() {
        return mini_program_id;
    }

    public String getMini_program_path() {
        return mini_program_path;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_img() {
        return share_img;
    }
}
