/*
 * Plain holder for one comment: the commenter's name and image and the comment text, each readable
 * and settable.
 */
package com.callevan.order.modules.videoTrain.bean;

public class Comment {

    private String user_name;
    private String userimg;
    private String content;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
