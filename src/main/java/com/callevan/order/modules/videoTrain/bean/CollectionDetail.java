/*
 * Serializable holder that pairs one Collection with the list of VideoInfo items belonging to it.
 * The getters return the stored references, so a caller that edits the returned list edits this
 * object's list.
 */
package com.callevan.order.modules.videoTrain.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionDetail implements Serializable {
    private Collection collection_info;
    private ArrayList<VideoInfo> video_list;


    public Collection getCollection_info() {
        return collection_info;
    }

    public void setCollection_info(Collection collection_info) {
        this.collection_info = collection_info;
    }

    public ArrayList<VideoInfo> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(ArrayList<VideoInfo> video_list) {
        this.video_list = video_list;
    }


}
